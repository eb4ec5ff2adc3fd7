/*
 * Queries Android content providers for contacts, SMS messages and media files whose text contains
 * the query, and turns each row into a SearchItem with a key, title, summary and numeric
 * sortOrder. Each search method opens a cursor, walks its rows and closes the cursor in a finally
 * block. Exceptions raised while querying or reading rows are printed, and the items built so far
 * are returned, so a caller can get a partial list instead of an error. searchSms calls
 * fillContactName for every message, and searchAll runs only the three media searches, wrapping
 * each non-empty list in a NavigationGroup.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.text.TextUtils;

import com.nd.hilauncherdev.drawer.view.searchbox.model.NavigationGroup;
import com.nd.hilauncherdev.drawer.view.searchbox.model.SearchItem;
import com.nd.hilauncherdev.kitset.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchProviders {

    /**
     * Returns one item per phone-data row rather than per contact, so a contact with two numbers
     * can appear twice, with the number as the summary.
     */
    public static ArrayList searchContacts(Context context, String query) {

        ArrayList results = new ArrayList();
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        String projection[] = {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
        };

        StringBuilder selectionSB = new StringBuilder();
        // Every row must also have DISPLAY_NAME_SOURCE equal to DisplayNameSources.PHONE; the
        // query terms below are ANDed onto this condition.
        selectionSB.append(" " + ContactsContract.Data.DISPLAY_NAME_SOURCE + "=" + ContactsContract.DisplayNameSources.PHONE);

        String selectionArgs[];
        if (TextUtils.isDigitsOnly(query)) {
            //phone number
            selectionSB.append(" and (" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ? ");
            selectionSB.append(" or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ? )");
            // Both placeholders get "%query%", so a query of 55 matches any name or number
            // containing 55 anywhere.
            selectionArgs = new String[]{"%" + query + "%", "%" + query + "%",};

        } else {
            //chinese charactor, search by pinyin;
            selectionSB.append(" and (" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " like ? ");
            selectionSB.append("or " + ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " like ? )");
            // The sort-key argument is a leading "%" followed by the query passed through
            // PinyinUtils.insertSeparator with "%" as the separator, so it is a different LIKE
            // pattern from the plain name argument.
            selectionArgs = new String[]{"%" + query + "%", "%" + PinyinUtils.insertSeparator(query, "%"),};
        }

        String selection = selectionSB.toString();

        Cursor phoneCursor = null;
        try {
            phoneCursor = context.getContentResolver().query(
                    uri, projection, selection,
                    selectionArgs, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                            + " COLLATE LOCALIZED ASC");

            // If the provider returns a null cursor, moveToNext throws, and the catch below turns
            // that into an empty list.
            while (phoneCursor.moveToNext()) {
                String contactId = phoneCursor.getString(phoneCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                String phoneNumber = phoneCursor.getString(phoneCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String displayName = phoneCursor.getString(phoneCursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String photoId = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));

                SearchItem item = new SearchItem(query);
                item.key = contactId;
                item.title = displayName;
                item.summary = phoneNumber;
                item.sortOrder = 2;
                item.setImageUri(photoId);

                Uri uriBase = ContactsContract.Contacts.CONTENT_URI;
                // A non-numeric contact id makes parseLong throw, which ends the loop through the
                // catch while keeping the items already added.
                Uri contactUri = ContentUris.withAppendedId(uriBase, Long.parseLong(contactId));
                Intent intent = new Intent(Intent.ACTION_VIEW, contactUri);
                item.setIntent(intent);

                results.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return results;
    }

    /**
     * Matches message bodies containing the query, ordered by the date column ascending; each
     * item's title starts as the sender address and may then be replaced by fillContactName.
     */
    public static ArrayList searchSms(Context context, String query) {

        ArrayList results = new ArrayList();

        ContentResolver resolver = context.getContentResolver();
        Uri uri = Telephony.Sms.CONTENT_URI;

        String projection[] = {
                Telephony.Sms._ID,
                Telephony.Sms.THREAD_ID,
                Telephony.Sms.ADDRESS,
                Telephony.Sms.DATE,
                Telephony.Sms.BODY,
        };

        // The index 4 refers to BODY and the reads below use indexes 0, 1, 2 and 4, so reordering
        // the projection changes which columns are filtered and read.
        String selection = projection[4] + " LIKE ?";
        String[] selectionArgs = new String[]{"%" + query + "%"};
        String sortOrder = "date";

        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, selection, selectionArgs, sortOrder);

            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(projection[0]));
                String threadId = cursor.getString(cursor.getColumnIndex(projection[1]));
                String address = cursor.getString(cursor.getColumnIndex(projection[2]));
                String body = cursor.getString(cursor.getColumnIndex(projection[4]));

                SearchItem item = new SearchItem(query);
                item.key = id;
                item.title = address;
                item.summary = body;
                item.sortOrder = 12;

                // The view intent targets the whole conversation thread, with the address passed
                // as an extra.
                Uri smsUri = Uri.parse("content://mms-sms/conversations/" + threadId);
                Intent intent = new Intent(Intent.ACTION_VIEW, smsUri);
                intent.putExtra("address", address);
                item.setIntent(intent);

                // This runs one contact query for every message row, so N matching messages cost N
                // extra provider queries.
                fillContactName(context, item);

                results.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return results;
    }

    /**
     * Looks up a contact whose number equals the address exactly. If one is found, the title
     * becomes name plus address in parentheses, for example Ann(5551234), and the contact photo is
     * set. If no row is found, the item is left unchanged.
     */
    private static void fillContactName(Context context, SearchItem item) {
        // The title must still hold the raw address, so this has to run before anything else
        // rewrites it. The cast sits outside the try, so a failure here propagates into
        // searchSms's catch.
        String address = (String) item.title;

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String projection[] = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
        };

        StringBuilder selectionSB = new StringBuilder();
        selectionSB.append(ContactsContract.Data.DISPLAY_NAME_SOURCE + "=" + ContactsContract.DisplayNameSources.PHONE);
        selectionSB.append(" and " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?");

        String selectionArgs[] = new String[]{address};

        String selection = selectionSB.toString();

        Cursor phoneCursor = null;
        try {
            phoneCursor = context.getContentResolver().query(
                    uri, projection, selection,
                    selectionArgs, null);

            if (phoneCursor.moveToFirst()) {
                String displayName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String photoId = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID));
                item.title = displayName + "(" + address + ")";
                item.setImageUri(photoId);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
    }
    
    /**
     * Builds groups in a fixed order (audio, images, videos) with type ids 5, 4 and 6. The flag is
     * true at seven or more items, so 7 audio results give true and 6 give false. Contacts and SMS
     * are not searched here, and empty result lists produce no group.
     */
    public static List searchAll(Context context, String query) {
        List results = new ArrayList();
        List audio = searchAudio(context, query);
        if(audio != null && audio.size() > 0){
        	results.add(new NavigationGroup(5, audio.size() >= 7, audio));
        }
        List image = searchImages(context, query);
        if(image != null && image.size() > 0){
        	results.add(new NavigationGroup(4, image.size() >= 7, image));
        }
        List video = searchVideos(context, query);
        if(video != null && video.size() > 0){
        	results.add(new NavigationGroup(6, video.size() >= 7, video));
        }
        return results;
    }
    
    public static ArrayList searchAudio(Context context, String query) {
        ArrayList results = new ArrayList();
        Cursor cursor = null;
        
        try {
            // A null projection returns every column. Any column missing from the cursor makes
            // getColumnIndexOrThrow throw, and the catch then keeps the items built so far.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_display_name LIKE ? ", new String[]{"%" + query + "%"}, MediaStore.Audio.Media.DISPLAY_NAME);
            while (cursor.moveToNext()) {
            	long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
            	String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            	// Duration and album id are read as ints and then widened to long.
            	long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // For audio, the album id and album name fill the same bucketId and bucketName
                // extras that images and videos fill with folder data, so consumers read one set
                // of keys.
                long bucketId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)); 
                String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                
                // Media items use the no-argument constructor, while contacts and SMS pass the
                // query to SearchItem.
                SearchItem item = new SearchItem();
                item.key = Long.toString(id);
                item.title = name;
                item.summary = path;
                item.sortOrder = 13;
                item.putExtra("size", Long.valueOf(fileSize));
                item.putExtra("duration", Long.valueOf(duration));
                item.putExtra("bucketId", Long.valueOf(bucketId));
                item.putExtra("bucketName", bucketName);
                results.add(item);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return results;
    }
    
    public static ArrayList searchImages(Context context, String query) {
        ArrayList results = new ArrayList();
        
        Cursor cursor = null;
        try {
        	cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_display_name LIKE ? ", new String[]{"%" + query + "%"}, MediaStore.Images.Media.DISPLAY_NAME);
        	while (cursor.moveToNext()) {
        		long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        		String name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
        		long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
        		String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        		long bucketId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
        		// Only the bucket name uses getColumnIndexOrThrow here; the other columns use
        		// getColumnIndex.
        		String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
        		
        		SearchItem item = new SearchItem();
                item.key = Long.toString(id);
                item.title = name;
                item.summary = filePath;
                item.sortOrder = 14;
                item.putExtra("size", Long.valueOf(fileSize));
                item.putExtra("bucketId", Long.valueOf(bucketId));
                item.putExtra("bucketName", bucketName);
                results.add(item);
        	}
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	if (cursor != null) {
				cursor.close();
			}
        }
        
        return results;
        
    }
    public static ArrayList searchVideos(Context context, String query) {
    	ArrayList results = new ArrayList();
    	
    	Cursor cursor = null;
    	
    	try {
    		// Rows are filtered on display name but sorted by title, so the result order can
    		// differ from alphabetical file names.
    		cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, "_display_name LIKE ? ", new String[]{"%" + query + "%"}, MediaStore.Video.Media.TITLE);
    		while (cursor.moveToNext()) {
    			long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
    			String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
    			String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
    			long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
    			long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
    			long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID));
    			String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
    		    
    			SearchItem item = new SearchItem();
                item.key = Long.toString(id);
                item.title = name;
                item.summary = path;
                item.sortOrder = 15;
                item.putExtra("size", Long.valueOf(fileSize));
                item.putExtra("duration", Long.valueOf(duration));
                item.putExtra("bucketId", Long.valueOf(bucketId));
                item.putExtra("bucketName", bucketName);
                results.add(item);
    			
    		}
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		
    		if (cursor != null) {
				cursor.close();
			}
    		
    	}
    	return results;
    }

}
