/*
 * Stores and reads SSL exceptions for each authority through a content provider, and converts
 * SslError codes into a bit mask and back into a message. getSslErrorFlags builds the mask, and
 * buildSslErrorMessage reads the same bit values. saveSslException stores a mask as the reason for
 * an authority: it updates that authority's row through queryRowId, or inserts a row when none
 * exists. queryAllowState reads back the allow column of that row.
 */
package com.campus.browser.providers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.http.SslError;

import com.campus.base.R;

public class SslExceptionHelper {
	
	/**
	 * Both queries look columns up by name within this projection, so any column the helpers read
	 * must stay listed here.
	 */
	public static String[] projection = new String[] {"_id", "authority", "reason", "allow"};
	
	/**
	 * Returns 0 if no exception is stored for the authority, 1 if it is allowed, 2 if it is denied.
	 */
	public static int queryAllowState(ContentResolver resolver, String authority) {
		int result = 0;
		
		String where = "authority = ?";
		// String.valueOf turns a null authority into the text "null", so the query never receives
		// a null selection argument.
		Cursor cursor = resolver.query(SslExceptionsProvider.SSL_EXCEPTIONS_URI, projection, where, new String[] {String.valueOf(authority)}, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int allow = cursor.getInt(cursor.getColumnIndex("allow"));
				// Only the first matching row is read: a stored allow of 1 gives 1, and 0 gives 2.
				result = (allow > 0) ? 1 : 2;
			}
			cursor.close();
		}
		
		return result;
	}
	
	/**
	 * Maps the errors of an SslError to a bit mask:
	 * 1 untrusted, 2 id mismatch, 4 expired, 8 not yet valid, 0x10 invalid, 0x20 date invalid.
	 */
	public static int getSslErrorFlags(SslError error) {
		int reason = 0;
		
		if (error.hasError(SslError.SSL_UNTRUSTED)) {
			reason |= 1;
		}
		
		if (error.hasError(SslError.SSL_IDMISMATCH)) {
			reason |= 2;
		}
		
		if (error.hasError(SslError.SSL_EXPIRED)) {
			reason |= 4;
		}
		
		if (error.hasError(SslError.SSL_NOTYETVALID)) {
			reason |= 8;
		}
		
		if (error.hasError(SslError.SSL_INVALID)) {
			reason |= 0x10;
		}

		if (error.hasError(SslError.SSL_DATE_INVALID)) {
			reason |= 0x20;
		}
		
		return reason;
	}
	
	/**
	 * Appends one localized string for each set bit, lowest bit first, with <br/> between them.
	 * For example, reason 5 (1|4) gives the untrusted text, then <br/>, then the expired text.
	 * Bits above 0x20 are ignored, and 0 gives an empty string.
	 */
	public static String buildSslErrorMessage(Context context, int reason) {
		StringBuilder errorMessage = new StringBuilder();
		
		if ((reason & 1) == 1) {
			errorMessage.append(context.getString(R.string.SslUntrusted));
		}
		
		if ((reason & 2) == 2) {
			if (errorMessage.length() > 0) {
				errorMessage.append("<br/>");
			}
			errorMessage.append(context.getString(R.string.SslIDMismatch));
		}
		
		if ((reason & 4) == 4) {
			if (errorMessage.length() > 0) {
				errorMessage.append("<br/>");
			}
			errorMessage.append(context.getString(R.string.SslExpired));
		}
		
		if ((reason & 8) == 8) {
			if (errorMessage.length() > 0) {
				errorMessage.append("<br/>");
			}
			errorMessage.append(context.getString(R.string.SslNotYetValid));
		}
		
		if ((reason & 0x10) == 0x10) {
			if (errorMessage.length() > 0) {
				errorMessage.append("<br/>");
			}
			errorMessage.append(context.getString(R.string.SslInvalid));
		}
		
		if ((reason & 0x20) == 0x20) {
			if (errorMessage.length() > 0) {
				errorMessage.append("<br/>");
			}
			errorMessage.append(context.getString(R.string.SslDateInvalid));
		}

		return errorMessage.toString();
	}
	
	/**
	 * If a row exists for the authority, its reason and allow are replaced and its authority is
	 * kept; otherwise a new row is inserted. allow is stored as 1 or 0, which queryAllowState maps
	 * back to 1 or 2.
	 */
	public static void saveSslException(ContentResolver resolver, String authority, int reason, boolean allow) {
		long id = queryRowId(resolver, authority);
		if (id != -1) {
			// The row is addressed by the _id found above, not by matching the authority again.
			String where = "_id = " + id;
			ContentValues values = new ContentValues();
			values.put("reason", reason);
			values.put("allow", allow ? 1 : 0);
			resolver.update(SslExceptionsProvider.SSL_EXCEPTIONS_URI, values, where, null);
		} else {
			ContentValues values = new ContentValues();
			values.put("authority", authority);
			values.put("reason", reason);
			values.put("allow", allow ? 1 : 0);
			resolver.insert(SslExceptionsProvider.SSL_EXCEPTIONS_URI, values);
		}
	}
	
	/**
	 * Returns the _id of the first row whose authority matches, or -1 when no row matches or the
	 * query returns no cursor.
	 */
	private static long queryRowId(ContentResolver resolver, String authority) {
		long rowId = -1;
		
		String where = "authority = ?";
		Cursor cursor = resolver.query(SslExceptionsProvider.SSL_EXCEPTIONS_URI, projection, where, new String[] {String.valueOf(authority)}, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				rowId = cursor.getLong(cursor.getColumnIndex("_id"));
			}
			
			cursor.close();
		}
		
		return rowId;
	}

}
