package com.valvalio.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ImagePathUtils {

	/**
	 * File path of an image Uri: the path of a file:// Uri, the MediaStore DATA column of a
	 * content:// Uri, null when neither gives one.
	 *
	 * @param context context
	 * @param uri     image uri
	 * @return file path or null
	 */
	public static String getPath ( Context context, Uri uri ) {
		if ( uri == null ) {
			return null;
		}
		String scheme = uri.getScheme();
		// A Uri with no scheme is taken as a plain file path.
		if ( scheme == null || ContentResolver.SCHEME_FILE.equals( scheme ) ) {
			return uri.getPath();
		}
		if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
			String[] projection = { MediaStore.Images.Media.DATA };
			// try-with-resources closes the cursor on every return; a failed query or a missing
			// DATA column ends in null.
			try ( Cursor cursor = context.getContentResolver().query( uri, projection, null, null, null ) ) {
				if ( cursor != null && cursor.moveToFirst() ) {
					return cursor.getString( cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA ) );
				}
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
