/*
 * Lays out a flat list of videos as rows of three cells. Each cell shows a cover loaded through
 * Volley's NetworkImageView, the name, a split score and an update status. getCount turns the
 * video count into a row count, and getView maps row p to items 3p, 3p+1 and 3p+2 before bindVideo
 * fills or hides each cell. Clicks on any cell's press view go to one shared
 * VideoGridPressListener. That listener reads the item index stored in the view's tag and forwards
 * it to the OnItemClickListener set here. getView casts items to VideoBean whatever T is, so T
 * must be VideoBean or a subtype.
 */
package cn.prisarex.inmi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prisarex.inmi.AppContext;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.VideoBean;
import cn.prisarex.inmi.util.UrlUtils;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

public class VideoGridAdapter2<T> extends PagedAdapter<T> {

    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * This field is package-private so VideoGridPressListener can read it; while it is null,
     * clicks are ignored.
     */
    OnItemClickListener itemClickListener;
    /**
     * Defaults to true, which makes the update line invisible while it still keeps its layout
     * space.
     */
    private boolean hideUpdateInfo = true;
    /**
     * One listener serves every cell, and it tells cells apart only by the item index that
     * bindVideo puts in each press view's tag.
     */
    private View.OnClickListener pressListener = new VideoGridPressListener(this);

    public VideoGridAdapter2(Context context, List<T> items, ImageLoader imageLoader) {
        super(items);
        inflater = (LayoutInflater) AppContext.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = imageLoader;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public boolean isHideUpdateInfo() {
        return hideUpdateInfo;
    }

    public void setHideUpdateInfo(boolean hideUpdateInfo) {
        this.hideUpdateInfo = hideUpdateInfo;
    }

    @Override
    public int getCount() {
        int videoCount = getVideoCount();
        // This is ceiling division from items to rows. For example, 7 videos give 7 / 3 = 2, and
        // since 7 % 3 is 1 the result is 3 rows; 6 videos give 2 rows, and 0 videos give 0.
        return videoCount % 3 == 0 ? videoCount / 3 : videoCount / 3 + 1;
    }

    public int getVideoCount() {
        return getItems().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class's getView runs first, and the view it returns is not used.
        super.getView(position, convertView, parent);
        VideoRowHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_storage_list_item, parent, false);
            viewHolder = new VideoRowHolder();
            // The ids ending in 1, 2 and 3 belong to the three cells of the row layout. The click
            // listener is attached only at inflation because a recycled row keeps it.
            viewHolder.first.container = convertView.findViewById(R.id.video1);
            viewHolder.first.nameView = (TextView) convertView.findViewById(R.id.name1);
            viewHolder.first.coverView = (NetworkImageView) convertView.findViewById(R.id.cover1);
            viewHolder.first.scoreIntView = (TextView) convertView.findViewById(R.id.dbscore_first1);
            viewHolder.first.scoreDecimalView = (TextView) convertView.findViewById(R.id.dbscore_last1);
            viewHolder.first.updateInfoView = (TextView) convertView.findViewById(R.id.update_info1);
            viewHolder.first.pressView = convertView.findViewById(R.id.Press1);
            viewHolder.first.pressView.setOnClickListener(pressListener);
            viewHolder.second.container = convertView.findViewById(R.id.video2);
            viewHolder.second.nameView = (TextView) convertView.findViewById(R.id.name2);
            viewHolder.second.coverView = (NetworkImageView) convertView.findViewById(R.id.cover2);
            viewHolder.second.scoreIntView = (TextView) convertView.findViewById(R.id.dbscore_first2);
            viewHolder.second.scoreDecimalView = (TextView) convertView.findViewById(R.id.dbscore_last2);
            viewHolder.second.updateInfoView = (TextView) convertView.findViewById(R.id.update_info2);
            viewHolder.second.pressView = convertView.findViewById(R.id.Press2);
            viewHolder.second.pressView.setOnClickListener(pressListener);
            viewHolder.third.container = convertView.findViewById(R.id.video3);
            viewHolder.third.nameView = (TextView) convertView.findViewById(R.id.name3);
            viewHolder.third.coverView = (NetworkImageView) convertView.findViewById(R.id.cover3);
            viewHolder.third.scoreIntView = (TextView) convertView.findViewById(R.id.dbscore_first3);
            viewHolder.third.scoreDecimalView = (TextView) convertView.findViewById(R.id.dbscore_last3);
            viewHolder.third.updateInfoView = (TextView) convertView.findViewById(R.id.update_info3);
            viewHolder.third.pressView = convertView.findViewById(R.id.Press3);
            viewHolder.third.pressView.setOnClickListener(pressListener);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (VideoRowHolder) convertView.getTag();
        }

        // For example, row 2 covers items 6, 7 and 8.
        int firstPosition = 3 * position;
        int secondPosition = firstPosition + 1;
        int thirdPosition = firstPosition + 2;
        int videoCount = getVideoCount();

        // An index past the end gives null, and bindVideo then hides that cell. With 7 videos, row
        // 2 shows item 6 and hides its other two cells.
        VideoBean firstVideo = firstPosition < videoCount ? (VideoBean) getItem(firstPosition) : null;
        VideoBean secondVideo = secondPosition < videoCount ? (VideoBean) getItem(secondPosition) : null;
        VideoBean thirdVideo = thirdPosition < videoCount ? (VideoBean) getItem(thirdPosition) : null;

        bindVideo(viewHolder.first, firstVideo, firstPosition);
        bindVideo(viewHolder.second, secondVideo, secondPosition);
        bindVideo(viewHolder.third, thirdVideo, thirdPosition);
        return convertView;
    }

    private void bindVideo(VideoItemHolder viewHolder, VideoBean video, int position) {
        if (video != null) {
            viewHolder.container.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(video.name);
            // A video without a cover gets a null URL below, so a recycled cell shows the view's
            // default image instead of the previous video's cover.
            if (!TextUtils.isEmpty(video.cover)) {
                String imageUrl = UrlUtils.toFullImageUrl(video.cover);
                // Only a default image URL gets the size suffix; a cover hosted elsewhere loads
                // unchanged.
                if (UrlUtils.isDefaultImageUrl(imageUrl)) {
                    imageUrl += "!146x204";
                }
                viewHolder.coverView.setImageUrl(imageUrl,
                        imageLoader);
            }
            else {
                viewHolder.coverView.setImageUrl(null, imageLoader);
            }
            if (!TextUtils.isEmpty(video.dbscore)) {
                // A score that cannot be parsed stays 0, and it is treated like a real zero: both
                // score views are hidden.
                float score = 0;
                try {
                    score = Float.parseFloat(video.dbscore);
                }
                catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (score == 0) {
                    viewHolder.scoreIntView.setVisibility(View.GONE);
                    viewHolder.scoreDecimalView.setVisibility(View.GONE);
                }
                else {
                    viewHolder.scoreIntView.setVisibility(View.VISIBLE);
                    viewHolder.scoreDecimalView.setVisibility(View.VISIBLE);
                    // The score is split into an integer part and one truncated decimal digit plus
                    // a suffix. For example, 7.5 gives 75 % 10 = 5, so the cell shows "7" and ".5"
                    // followed by the suffix, and 7.56 also shows ".5".
                    viewHolder.scoreIntView.setText((int) score + "");
                    viewHolder.scoreDecimalView.setText("." + (int) ((score) * 10 % 10) + "分");
                }
            }
            else {
                viewHolder.scoreIntView.setVisibility(View.GONE);
                viewHolder.scoreDecimalView.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the line's space in the cell, unlike GONE.
            if (hideUpdateInfo) {
                viewHolder.updateInfoView.setVisibility(View.INVISIBLE);
            }
            else {
                viewHolder.updateInfoView.setVisibility(View.VISIBLE);
            }
            // The text is set even while the line is hidden. category must not be null here,
            // because equals is called on it. Category "6" uses a different counting suffix from
            // the others.
            if (video.isEnd()) {
                viewHolder.updateInfoView.setText("已完结");
            }
            else {
                if (video.category.equals("6")) {
                    viewHolder.updateInfoView.setText("更新到" + video.unum + "期");
                }
                else {
                    viewHolder.updateInfoView.setText("更新到" + video.unum + "集");
                }
            }
            // The tag holds the flat item index, not the row position, and this index is what the
            // press listener passes on. Only filled cells get a tag here.
            viewHolder.pressView.setTag(position);
        }
        else {
            // An empty slot becomes INVISIBLE, not GONE, so it keeps its layout space in the row.
            viewHolder.container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds one row's three cell holders; it is created once per inflated row and kept in the
     * row's tag.
     */
    static class VideoRowHolder {
        private VideoItemHolder first = new VideoItemHolder();
        private VideoItemHolder second = new VideoItemHolder();
        private VideoItemHolder third = new VideoItemHolder();
    }

    static class VideoItemHolder {
        private TextView nameView;
        private NetworkImageView coverView;
        private TextView scoreIntView;
        private TextView scoreDecimalView;
        private TextView updateInfoView;
        private View pressView;
        private View container;
    }
}
