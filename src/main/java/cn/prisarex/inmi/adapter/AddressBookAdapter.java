/*
 * Lists the phone's contacts, each with a circular photo and an alphabet header above the first
 * contact of each letter group. The constructor computes each contact's sort letter, records where
 * each letter first appears, and hands that map to the QuickAlphabeticBar. getView derives the
 * sort letters for the current and previous rows to decide whether to show the header. It also
 * loads the contact's photo from the contacts provider on every bind.
 */
package cn.prisarex.inmi.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.ContactBean;
import cn.prisarex.inmi.widget.QuickAlphabeticBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class AddressBookAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ContactBean> contacts;
	private Context context;
	private HashMap<String, Integer> alphaIndexer;

	public AddressBookAdapter(Context context, 
			List<ContactBean> contacts, 
			QuickAlphabeticBar bar) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.contacts = contacts;
		alphaIndexer = new HashMap<String, Integer>();
		
		// Only the first index per letter is kept: sort keys "an", "bo", "bi" give A→0 and B→1.
		// This marks where each group starts only when the list is ordered by sort letter.
		for (int i = 0; i < contacts.size(); i++) {
			String key = getSortLetter(contacts.get(i).getSortKey());
			if (!alphaIndexer.containsKey(key)) {
				alphaIndexer.put(key, i);
			}
		}
		
		List<String> letters = new ArrayList<String>();
		Set<String> keys = alphaIndexer.keySet();
		for (String key : keys) {
			letters.add(key);
		}
		Collections.sort(letters);

		bar.setAlphaIndexer(alphaIndexer);
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void removeItem(int position) {
		contacts.remove(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.addressbook_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ContactBean contact = (ContactBean) getItem(position);
		String name = contact.getDesplayName();
		holder.nameText.setText(name);


		// A photo id of zero or less means there is no photo, so the provider is not queried.
		if (contact.getPhotoId() > 0) {
			Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contact.getContactId());
			InputStream input = Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
			// The photo is decoded and the stream closed on every bind, with no caching. A null
			// stream or a failed decode falls back to the default head.
			Bitmap avatar = input != null ? BitmapFactory.decodeStream(input) : null;
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					// Nothing more to do with this stream.
				}
			}
			if (avatar != null) {
				holder.avatar.setImageBitmap(toCircleBitmap(avatar));
			} else {
				holder.avatar.setImageResource(R.drawable.ic_default_head);
			}
		} else {
			holder.avatar.setImageResource(R.drawable.ic_default_head);
		}


		// Position 0 is compared with " ", which no sort letter equals, so the first row always
		// shows its header.
		String currentStr = getSortLetter(contact.getSortKey());
		String previousStr = (position - 1) >= 0 ? getSortLetter(contacts
				.get(position - 1).getSortKey()) : " ";
		if (!previousStr.equals(currentStr)) {
			holder.alphaTag.setVisibility(View.VISIBLE);
			holder.alphaTag.setText(currentStr);
		} else {
			holder.alphaTag.setVisibility(View.GONE);
		}
		return convertView;
	}


	/**
	 * Clips the bitmap to a circle by drawing a circle on a transparent output and then drawing
	 * the bitmap with SRC_IN, which keeps only the pixels inside the circle. The diameter is the
	 * width, so a 100-pixel-wide image gets centre (50, 50) and radius 50.
	 */
	private Bitmap toCircleBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xFF424242);
		int i = bitmap.getWidth();
		canvas.drawCircle(i / 2, i / 2, i / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, src, paint);
		return output;
	}

	/**
	 * Maps a sort key to one uppercase ASCII letter, or to "#" when the key is null, blank or
	 * starts with a non-letter. For example, " li" gives "L" and "3d" gives "#".
	 */
	private String getSortLetter(String sortKey) {
		String key = "#";
		if (sortKey == null) {
			return key;
		} else if (sortKey.trim().length() == 0) {
			return key;
		}

		char firstChar = sortKey.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(firstChar + "").matches()) {
			key = (firstChar + "").toUpperCase();
		}

		return key;
	}
	
	/**
	 * Holds a row's child views, found once when the row is inflated.
	 */
	private static class ViewHolder {
		private ImageView avatar;
		private TextView alphaTag;
		private TextView nameText;
		
		private ViewHolder(View view) {
			initViews(view);
		}
		
		private void initViews(View view) {
			avatar = (ImageView) view.findViewById(R.id.addressbook_avatar);
			alphaTag = (TextView) view.findViewById(R.id.addressbook_alpha);
			nameText = (TextView) view.findViewById(R.id.addressbook_name);
		}
	}

}
