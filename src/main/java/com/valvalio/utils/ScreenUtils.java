package com.valvalio.utils;

import android.content.Context;

public class ScreenUtils {

	/**
	 * dp to px, rounded to the nearest pixel
	 *
	 * @param context context
	 * @param dp      value in dp
	 * @return value in px
	 */
	public static int convert ( Context context, float dp ) {
		float density = context.getResources().getDisplayMetrics().density;
		return Math.round( dp * density );
	}
}
