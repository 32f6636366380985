/*
 * Checks that TextViewPlus loads the typeface named by its customFont attribute, and that
 * setCustomFont returns false for a missing path and keeps the typeface it already had.
 */
package com.valdario;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The font that a layout names shows in the TextViewPlus. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextViewPlusTest {

	@Test
	public void textShowsInTheNamedFontAndAMissingOneKeepsTheFontItHad() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// The attribute set passes customFont as a layout would, so the constructor loads the font
		// itself.
		TextViewPlus text = new TextViewPlus(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.customFont, "fonts/DejaVuSans.ttf").build());
		Typeface font = text.getTypeface();
		assertNotEquals(null, font);
		assertNotEquals(Typeface.DEFAULT, font);

		// A failed load must leave the very same Typeface instance, not a default.
		assertFalse(text.setCustomFont(activity, "fonts/missing.ttf"));
		assertSame(font, text.getTypeface());
	}
}
