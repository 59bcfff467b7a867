/*
 * Grid adapter over a caller-supplied List of Photo, with each cell a NetworkImageView. The
 * constructor and setPhotos keep the given list itself, so getPhotos and outside code share it
 * with the adapter. Mutators change that list in place and then notify; all of them except
 * setPhotos do nothing while the list is null. Each Photo may carry a drawable id, a local Uri and
 * a URL string in title, and bind applies them in that order, so a later source overrides an
 * earlier one.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.cache.VolleyManager;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private List<Photo> photos;

    /**
     * The inflater comes from the application-wide AppContext; the constructor's context is not
     * used.
     */
    private LayoutInflater inflater = (LayoutInflater) AppContext.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    public PhotoGridAdapter(Context context, List<Photo> photos) {
        this.photos = photos;
    }

    public void add(Photo photo) {
        if ( photos != null ) {
            photos.add( photo );
            this.notifyDataSetChanged();
        }
    }

    public void replaceFirst(Photo photo) {
        if ( photos != null ) {
            // On an empty list, set(0, ...) throws IndexOutOfBoundsException.
            photos.set(0, photo);
            this.notifyDataSetChanged();
        }
    }

    public void insertSecond(Photo photo) {
        if ( photos != null ) {
            // Needs at least one element. For example, [A, B] with insertSecond(C) becomes [A, C,
            // B]; on an empty list, add(1, ...) throws.
            photos.add(1, photo);
            this.notifyDataSetChanged();
        }
    }

    public void removeAt(int index) {
        if ( photos != null ) {
            // Index-based remove shifts every later photo one place left, so the positions of
            // later cells change.
            photos.remove(index);
            this.notifyDataSetChanged();
        }
    }

    public void setPhotos(List<Photo> photos) {
        // Null is accepted here; getCount then reports zero.
        this.photos = photos;
        this.notifyDataSetChanged();
    }

    public void clear() {
        if ( photos != null ) {
            photos.clear();
            this.notifyDataSetChanged();
        }
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only while the list is null; an out-of-range position still throws.
        return photos == null ? null : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever photos are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.photos_list_item, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag( holder );
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind( (Photo) getItem(position) );

        return convertView;
    }

    private static class ViewHolder  {
        private NetworkImageView imageView;

        public ViewHolder(View view) {
            this.findImage(view);
        }

        private void findImage(View view) {
            this.imageView = (NetworkImageView) view.findViewById(R.id.image);
        }

        private void bind(Photo photo) {
            // Each source is checked independently. A Photo with a non-zero id and a non-empty
            // title gets the default resource and CENTER first, then the title URL and
            // CENTER_CROP. A Photo with none of the three set changes nothing, so a recycled cell
            // keeps its earlier image.
            if ( photo.id != 0 ) {
                imageView.setDefaultImageResId( photo.id );
                imageView.setImageUrl("http://cn.asdfas", VolleyManager.getInstance().getImageLoader());
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
            if ( photo.uri != null ) {
                imageView.setImageURI( photo.uri );
                imageView.setScaleType( ImageView.ScaleType.CENTER_CROP );
            }
            if ( !TextUtils.isEmpty(photo.title) ) {
                imageView.setImageUrl( photo.title, VolleyManager.getInstance().getImageLoader() );
                imageView.setScaleType( ImageView.ScaleType.CENTER_CROP );
            }
        }

    }

    /**
     * bind treats id 0, a null uri and an empty title as unset. The no-arg constructor leaves all
     * three unset.
     */
    public static class Photo {
        private int id;
        private String title;
        private Uri uri;

        public Photo() {

        }

        public Photo(int id, String title, Uri uri) {
            this.id = id;
            this.title = title;
            this.uri = uri;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Uri getUri() {
            return uri;
        }

        public void setUri(Uri uri) {
            this.uri = uri;
        }

    }
}
