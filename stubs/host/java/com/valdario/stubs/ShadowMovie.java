/*
 * Stand-in for a piece of the Android host (stubs/, see README). Robolectric has no implementation
 * of android.graphics.Movie, so Movie.decodeStream gives null there and no wallpaper could start.
 * This shadow, applied to every test by robolectric.properties, decodes the GIF with javax.imageio
 * (frames, their offsets and delays) and plays it as a device would: duration, setTime and draw
 * of the frame at that time.
 */
package com.valdario.stubs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.w3c.dom.Node;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

@Implements(Movie.class)
public class ShadowMovie {

	private Bitmap[] frames;
	/** Start time of each frame in ms; the last frame lasts until duration. */
	private int[] starts;
	private int width;
	private int height;
	private int duration;
	private int current;

	@Implementation
	protected static Movie decodeStream(InputStream is) {
		try (ImageInputStream in = ImageIO.createImageInputStream(is)) {
			ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
			reader.setInput(in);
			int count = reader.getNumImages(true);
			Node screen = child(reader.getStreamMetadata(), "LogicalScreenDescriptor");
			int w = number(screen, "logicalScreenWidth");
			int h = number(screen, "logicalScreenHeight");

			Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
			ShadowMovie shadow = Shadow.extract(movie);
			shadow.width = w;
			shadow.height = h;
			shadow.frames = new Bitmap[count];
			shadow.starts = new int[count];

			BufferedImage composed = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = composed.createGraphics();
			for (int i = 0; i < count; i++) {
				BufferedImage frame = reader.read(i);
				IIOMetadata meta = reader.getImageMetadata(i);
				Node descriptor = child(meta, "ImageDescriptor");
				Node control = child(meta, "GraphicControlExtension");
				int left = number(descriptor, "imageLeftPosition");
				int top = number(descriptor, "imageTopPosition");
				g.drawImage(frame, left, top, null);
				int[] pixels = composed.getRGB(0, 0, w, h, null, 0, w);
				shadow.frames[i] = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
				shadow.starts[i] = shadow.duration;
				// GIF delays are in hundredths of a second
				shadow.duration += control != null ? 10 * number(control, "delayTime") : 0;
			}
			g.dispose();
			reader.dispose();
			return count > 0 ? movie : null;
		} catch (IOException e) {
			return null;
		}
	}

	@Implementation
	protected int width() {
		return width;
	}

	@Implementation
	protected int height() {
		return height;
	}

	@Implementation
	protected int duration() {
		return duration;
	}

	/** Shows the frame playing at that time; true when that is another frame than before. */
	@Implementation
	protected boolean setTime(int relativeMilliseconds) {
		int previous = current;
		current = 0;
		while (current + 1 < starts.length && starts[current + 1] <= relativeMilliseconds) {
			current++;
		}
		return current != previous;
	}

	@Implementation
	protected void draw(Canvas canvas, float x, float y) {
		canvas.drawBitmap(frames[current], x, y, null);
	}

	private static Node child(IIOMetadata meta, String name) {
		for (Node n = meta.getAsTree(meta.getNativeMetadataFormatName()).getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals(name)) {
				return n;
			}
		}
		return null;
	}

	private static String attribute(Node node, String name) {
		return node.getAttributes().getNamedItem(name).getNodeValue();
	}

	private static int number(Node node, String name) {
		return Integer.parseInt(attribute(node, name));
	}
}
