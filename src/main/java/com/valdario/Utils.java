package com.valdario;

import android.content.Context;
import android.util.TypedValue;

public class Utils {

	/** dp to px by the display's density, e.g. 20 dp at density 2.0 is 40 px. */
	public static int dipToPixels(Context context, int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
				context.getResources().getDisplayMetrics());
	}
}
