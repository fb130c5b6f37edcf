/*
 * Lays brands out two to a row in a list. Row r draws the brands at indexes 2r and 2r+1 and loads
 * their pictures through the shared image loader, using options built once in the constructor. It
 * wires each brand's name and picture to a listener that opens the sale screen for that brand.
 * Rows are recycled through a holder kept in the view's tag. So every place in a row must be set
 * or cleared on each call, or it keeps the previous brand's text, picture or click.
 */
package com.sydedex.android.brand;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydedex.android.MyImageLoadingListener;
import com.sydedex.android.R;
import com.sydedex.android.bean.Brand;
import com.sydedex.android.sale.SaleActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class BrandOnekeyAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private List<Brand> brandList;
    private Activity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public BrandOnekeyAdapter(Activity activity, List<Brand> brandList) {
        this.activity = activity;
        this.brandList = brandList;
        this.listContainer = LayoutInflater.from(activity.getApplicationContext());
        imageLoader = ImageLoader.getInstance();
        // Options shared by every picture: the same placeholder drawable while loading, for an
        // empty address and on failure. Pictures are cached on disk but not in memory, decoded as
        // RGB_565 (2 bytes a pixel instead of 4 for ARGB_8888) and downsampled by an integer
        // factor.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.tiger_white)
                .showImageForEmptyUri(R.drawable.tiger_white)
                .showImageOnFail(R.drawable.tiger_white)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    @Override
    public int getCount() {
        // Two brands per row, rounding up so an odd last brand gets its own row: 5 brands give
        // ceil(2.5) = 3 rows, 4 give 2, and an empty list gives 0.
        return (int) Math.ceil(((double) brandList.size() / 2));
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 自定义视图
        ViewHolder listItemView = null;
        // A row is inflated only when there is no recycled view; its four child views are found
        // once and stored in the tag, so later calls skip the lookups.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.view_brand_onekey, null);
            listItemView = new ViewHolder();

            listItemView.text1 = (TextView) convertView.findViewById(R.id.view_brand_text_1);
            listItemView.image1 = (ImageView) convertView.findViewById(R.id.view_brand_image_1);

            listItemView.text2 = (TextView) convertView.findViewById(R.id.view_brand_text_2);
            listItemView.image2 = (ImageView) convertView.findViewById(R.id.view_brand_image_2);
            convertView.setTag(listItemView);
        } else {
            listItemView = (ViewHolder) convertView.getTag();
        }
        // The first place always holds a brand, since any row r below ceil(n/2) has 2r below n.
        listItemView.text1.setText(brandList.get(position * 2).getName());
        FocusClickListener clickListener1 = new FocusClickListener();
        clickListener1.brand = brandList.get(position * 2);
        listItemView.text1.setOnClickListener(clickListener1);
        // A picture is loaded and made clickable only for a non-null, non-empty address; otherwise
        // the place is cleared so it shows no stale image and ignores taps, while the name stays
        // clickable.
        if(brandList.get(position*2).getPic_url()!=null&&!brandList.get(position*2).getPic_url().equals("")){
            imageLoader.displayImage(brandList.get(position * 2).getPic_url(), listItemView.image1,options, new MyImageLoadingListener());
            listItemView.image1.setOnClickListener(clickListener1);
        } else {
            clearImage(listItemView.image1);
        }

        // The second place exists only when 2r+1 is below n: with 5 brands, row 2 would need index
        // 5, which is out of range, so it takes the else branch.
        if ((position * 2 + 1) < brandList.size()) {
            listItemView.text2.setText(brandList.get(position * 2 + 1).getName());
            FocusClickListener clickListener2 = new FocusClickListener();
            clickListener2.brand = brandList.get(position * 2 + 1);
            listItemView.text2.setOnClickListener(clickListener2);
            if(brandList.get(position*2+1).getPic_url()!=null&&!brandList.get(position*2+1).getPic_url().equals("")){
                imageLoader.displayImage(brandList.get(position * 2 + 1).getPic_url(), listItemView.image2, options, new MyImageLoadingListener());
                listItemView.image2.setOnClickListener(clickListener2);
            } else {
                clearImage(listItemView.image2);
            }
        } else {
            // an odd last brand: the second place of a recycled row is emptied
            listItemView.text2.setText("");
            listItemView.text2.setOnClickListener(null);
            clearImage(listItemView.image2);
        }

        return convertView;
    }

    /** A recycled place drops the picture and the click of the brand it showed before. */
    private void clearImage(ImageView image) {
        // Cancelling the pending load first keeps a picture requested for an earlier brand from
        // arriving later and landing on this reused view.
        imageLoader.cancelDisplayTask(image);
        image.setImageDrawable(null);
        image.setOnClickListener(null);
    }

    /**
     * Keeps a row's child views between calls; text1 and image1 are the first place, text2 and
     * image2 the second.
     */
    class ViewHolder {
        public TextView text1, text2;
        public ImageView image1, image2;
    }

    /**
     * Bound to one brand per place; the brand is set right after construction and read when the
     * name or picture is tapped.
     */
    class FocusClickListener implements View.OnClickListener {
        private Brand brand;

        @Override
        public void onClick(View v) {
            // The sale screen gets the brand's name as its title, its tag ids, and its sale
            // picture under the pic_url key, rather than the list picture shown in this row.
            Intent intent = new Intent(activity.getApplicationContext(), SaleActivity.class);
            intent.putExtra("title", brand.getName());
            intent.putExtra("tag_ids", brand.getTag_ids());
            intent.putExtra("pic_url", brand.getSale_pic());
            activity.startActivity(intent);
        }
    }
}
