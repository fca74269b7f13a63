/*
 * Builds a banner ad view from a NativeAdItem. clearViews inflates a root layout holding a
 * ratio-sized container and a logo, plus a separate content layout whose title, description and
 * button text come from the ad data. When a bitmap arrives, setBitmap copies it and hands the copy
 * to setupImage, which layers the image and a decoration overlay in the container, and then adds a
 * centred image view on top. The copy is kept in bitmap3 so close can recycle it. clearViews must
 * run before setBitmap or attachView, since both use the container and image view it assigns.
 */
package ad.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.prlogd.RatioFrameLayout;
import com.yysg.dddzz.vivo.R;

import app.imagecache.ImageLoader;
import app.util.Logger;
import ad.sdk.nativead.view.AdLayout;
import ad.sdk.nativead.view.NativeAdItem;
import ad.ui.listener.BannerAdView;

public class NativeAdView3 extends BannerAdView {
    private View rootView;

    private RatioFrameLayout adContainer;

    private RelativeLayout contentLayout;
    private ImageView imageView;
    private ImageView logoView;
    private AdLayout.Builder adContainerBuilder;

    private static final String TAG = NativeAdView3.class.getSimpleName();
    /**
     * Holds the RGB_565 copy made by setBitmap, or a bitmap delivered by the image loader; close
     * recycles it and clears the field.
     */
    private Bitmap bitmap3;
    public NativeAdView3(@NonNull Context context, NativeAdItem adData) {

        super(context, adData);
    }


    /**
     * With a bitmap, it adds a full-size centre-cropped view of it under a stretched decoration
     * drawable. Without one, it treats getButtonText as an image URL: if that is non-empty, it
     * adds an empty image view plus the overlay and fills the view once requestAd succeeds; if it
     * is empty, it only sets a background colour.
     */
    private void setupImage(RatioFrameLayout adContainer, Bitmap bitmap) {
        int viewWidth;
        int viewHeight;
        if(bitmap != null){
            int imageWidthRaw = bitmap.getWidth();
            int imageHeightRaw = bitmap.getHeight();
            viewWidth = imageWidthRaw;
            viewHeight = imageHeightRaw;
            ImageView contentView = createBitmapView(getContext(), bitmap);
            contentView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adContainer.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            //覆盖在图片上的装饰层
            ImageView imageView = new ImageView(getContext());;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.m3p);
            adContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }else {
            String url = getButtonText();
            if (!TextUtils.isEmpty(url)) {
                ImageView contentView = createBitmapView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                adContainer.addView(contentView, params);

                //覆盖在图片上的装饰层
                ImageView imageView = new ImageView(getContext());;
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.m3p);
                adContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

                // Both callbacks return early when adManager is null, leaving the empty view and
                // overlay as they are; a null bitmap or an error instead falls back to a
                // background colour on the container.
                requestAd(url, new ImageLoader.ImageLoadCallback() {

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adManager == null) {
                            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 214),
                                    HexDecryptUtils.decrypt(new byte[]{}, 246));
                            return;
                        }

                        if (bitmap == null) {
                            Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 70));
                            adContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 133)));
                            return;
                        }

                        Logger.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 30));
                        // Kept in bitmap3 so that close also recycles this loaded bitmap.
                        bitmap3 = bitmap;
                        contentView.setImageBitmap(bitmap3);
                    }

                    @Override
                    public void onError(String url, String msg) {
                        if (adManager == null) {
                            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 7),
                                    HexDecryptUtils.decrypt(new byte[]{}, 42));
                            return;
                        }

                        Logger.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 233) + msg);
                        adContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 190)));
                    }
                });

            } else {
                adContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 29)));
            }
        }
        Logger.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 118));
    }

    @Override
    public String getAdTag() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 3);
    }
    @Override
    public void attachView(View view) {
        // Adds the given view to fill the container, then, only when the ad has an image URL,
        // loads that image asynchronously with Glide into the image view from the content layout.
        adContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        if(!TextUtils.isEmpty(adData.getImageUrl())){
            Glide.with(view.getContext()).load(adData.getImageUrl()).into(imageView);
        }

    }
    public RelativeLayout getContentLayout() {
        return contentLayout;
    }
    @Override
    public void close() {
        Logger.logDebugTagged(TAG, HexDecryptUtils.decrypt(new byte[]{}, 90) + adManager.getSlotId());

        // Recycles bitmap3 after the superclass close. The isRecycled check stops a second close
        // from recycling it again, and nulling the field lets later calls skip it.
        super.close();
        if (bitmap3 != null && !bitmap3.isRecycled()) {
            bitmap3.recycle();
            bitmap3 = null;
        }
    }

    @Override
    public void clearViews() {
        // Each call inflates fresh layouts and adds another root view, replacing the references
        // held in the fields.
        rootView = View.inflate(getContext(),R.layout.tk, null);
        adContainerBuilder = new AdLayout.Builder(rootView);
        adContainerBuilder.setActionId(R.id.ib5);
        adContainer = (RatioFrameLayout) rootView.findViewById(R.id.ib5);
        logoView = (ImageView) rootView.findViewById(R.id.ad_logo);
        contentLayout = (RelativeLayout) View.inflate(getContext(),R.layout.auz,null);
        TextView tvtittle = (TextView) contentLayout.findViewById(R.id.tv_tittle);
        imageView = (ImageView) contentLayout.findViewById(R.id.bkm);
        adContainerBuilder.setTitleId(R.id.tv_tittle);
        TextView tvDesc = (TextView) contentLayout.findViewById(R.id.tv_desc);
        // The description view's id is the one registered through setCloseId.
        adContainerBuilder.setCloseId(R.id.tv_desc);
        TextView tvbtn = (TextView) contentLayout.findViewById(R.id.tv_btn);
        adContainerBuilder.setButtonId(R.id.tv_btn);
        adContainerBuilder.setActionId(R.id.ib5);
        tvtittle.setText(adData.getTitle());
        tvDesc.setText(adData.getDescription());
        tvbtn.setText(adData.getButtonText());
        // Title, description and button views go into the inherited container collection.
        container.add(tvtittle);
        container.add(tvDesc);
        container.add(tvbtn);
        // The logo keeps its layout default unless the ad data carries a bitmap.
        if(adData.getImageBitmap() != null){
            logoView.setImageBitmap(adData.getImageBitmap());
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }

    /**
     * Always reports success, whatever the view's actual state.
     */
    @Override
    public boolean isShowing() {
        //可以在这里自定制判断显示是否成功
        return true;
    }

    /**
     * 图片加载之后，根据图片尺寸调整图片显示框的大小
     * @param bitmap 加载的图片
     */
    @Override
    public void setBitmap(Bitmap bitmap) {

        // Requires a non-null bitmap and a prior clearViews. For example, a 120x300 bitmap has a
        // width below 150, so the centred view is sized exactly 120x300 pixels instead of filling
        // the container, while a 400x300 bitmap fills it.
        ImageView contentView = new ImageView(getContext());
        contentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        contentView.setImageBitmap(bitmap);
        contentView.setId(R.id.cc5);
        imageView.setImageBitmap(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        final float minSize = 150.f;
        if(w < minSize || h < minSize) {
            params.width = w;
            params.height = h;
        }
        // setupImage layers the mutable RGB_565 copy, and close later recycles that copy; the
        // caller's original bitmap is not recycled here.
        Bitmap bitmap1 = bitmap.copy(Bitmap.Config.RGB_565, true);
        bitmap3 = bitmap1;
        setupImage(adContainer, bitmap1);
        // Added last, so this view draws above the image and the overlay that setupImage added.
        adContainer.addView(contentView, params);
    }
}
