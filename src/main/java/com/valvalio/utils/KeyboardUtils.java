package com.valvalio.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	/**
	 * Hide keyboard for specified View
	 *
	 * @param mContext
	 * @param v
	 */
	public static void hideKeyboard ( Context mContext, View v ) {
		InputMethodManager imm = ( InputMethodManager ) mContext
				.getSystemService( Context.INPUT_METHOD_SERVICE );
		if ( imm != null ) {
			imm.hideSoftInputFromWindow( v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
		}
	}

	/**
	 * Show keyboard for specified View
	 *
	 * @param mContext
	 * @param editText
	 */
	public static void showKeyboard ( Context mContext, View editText ) {
		InputMethodManager imm = ( InputMethodManager ) mContext
				.getSystemService( Context.INPUT_METHOD_SERVICE );
		if ( imm != null ) {
			editText.requestFocus();
			imm.showSoftInput( editText, InputMethodManager.SHOW_FORCED );
		}
	}

	/**
	 * Hide keyboard for the activity's window
	 *
	 * @param activity activity
	 */
	public static void hideKeyboard ( Activity activity ) {
		//for hiding soft keyboard
		View v = activity.getWindow().peekDecorView();
		if ( v != null ) {
			InputMethodManager imm = ( InputMethodManager ) activity
					.getSystemService( Context.INPUT_METHOD_SERVICE );
			if ( imm != null ) {
				imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
			}
		}
	}
}
