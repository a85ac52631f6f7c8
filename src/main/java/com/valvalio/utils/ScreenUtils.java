package com.valvalio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class ScreenUtils {

	/**
	 * Screen sizes, dp conversion, "1"/"0" flags, icons and money sums used by the views.
	 */
	public static final class DensityHelper {

		private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

		private DensityHelper() {
		}

		/**
		 * dp to px, rounded to the nearest pixel
		 *
		 * @param context context
		 * @param dp      value in dp
		 * @return value in px
		 */
		public static int dp2px(Context context, float dp) {
			// Rounds half up: at density 1.5, 3 dp is 4.5 px and becomes 5.
			return Math.round(dp2pxFloat(context, dp));
		}

		public static float dp2pxFloat(Context context, float dp) {
			return dp * context.getResources().getDisplayMetrics().density;
		}

		public static int getScreenWidth(Context context) {
			return context.getResources().getDisplayMetrics().widthPixels;
		}

		public static int getScreenHeight(Context context) {
			return context.getResources().getDisplayMetrics().heightPixels;
		}

		public static int getStatusBarHeight(Context context) {
			// Looks up the system dimen by name; 0 when the platform has none.
			int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
			return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
		}

		/**
		 * The server's flags are "1" for yes and "0" (or nothing) for no.
		 */
		public static boolean isFlagSet(String flag) {
			// Any value other than exactly "1", including null or " 1", is false.
			return "1".equals(flag);
		}

		/**
		 * A vip or authentication icon: hidden when there is no url.
		 */
		public static void loadIcon(SimpleDraweeView view, String url) {
			if (TextUtils.isEmpty(url)) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
				view.setImageURI(url);
			}
		}

		public static void setTextViewDrawable(Context context, TextView textView, int drawableId) {
			textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, drawableId), null, null, null);
		}

		/**
		 * Shows the value, or "暂无" when it is empty.
		 */
		public static void setTextOrDefault(TextView textView, String value) {
			textView.setText(TextUtils.isEmpty(value) ? "暂无" : value);
		}

		/**
		 * The value, or "" when there is none, for formatting.
		 */
		public static String safeText(String value) {
			return value == null ? "" : value;
		}

		/**
		 * True when no values are passed at all.
		 */
		public static boolean isAllEmpty(String... values) {
			for (String value : values) {
				if (!TextUtils.isEmpty(value)) {
					return false;
				}
			}
			return true;
		}

		public static boolean isValidEmail(String email) {
			return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
		}

		/**
		 * Keeps emoji (surrogate pairs and other symbols) out of a text field.
		 */
		public static InputFilter getInputFilter() {
			return (source, start, end, dest, dstart, dend) -> {
				for (int i = start; i < end; i++) {
					int type = Character.getType(source.charAt(i));
					// A single matching char rejects the whole inserted text, not just the emoji.
					if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
						return "";
					}
				}
				// null keeps the input as typed.
				return null;
			};
		}

		/**
		 * Puts the bitmap into the system gallery; returns its uri, or null when it could not be saved.
		 */
		public static String saveBitmap(Context context, Bitmap bitmap) {
			return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
					"IMG_" + System.currentTimeMillis(), null);
		}

		public static double add(double a, double b) {
			// valueOf goes through the double's shortest string, so 0.1 + 0.2 gives 0.3, not
			// 0.30000000000000004.
			return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
		}

		public static double multiply(int count, double price) {
			return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(count)).doubleValue();
		}

		public static double multiply(String count, String price) {
			// Both strings must be plain numbers; null or "" throws.
			return new BigDecimal(count).multiply(new BigDecimal(price)).doubleValue();
		}

		/**
		 * Money without trailing zeros: 47.5, 12, 0.01.
		 */
		public static String formatMoney(double money) {
			// Rounds half even to two places, so 0.125 shows as 0.12; the decimal separator
			// follows the default locale.
			return new DecimalFormat("0.##").format(money);
		}
	}
}
