package ad.sdk.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ads.adapter.AdSlot2;

/**
 * The data of one native ad as the views read it: texts, pictures and links, the slot it answers,
 * and the hooks that register its views for clicks ({@link AdStyle}) and follow its video ({@link AdViewContainer}).
 */
public abstract class AdActionIds {
    public interface AdStyle {
        void onRegister(AdLayout adLayout, List<View> adChildren, FrameLayout.LayoutParams layoutParams);
    }

    public interface AdViewContainer {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onVideoAdError(int code, String message);

        void onVideoAdComplete();
    }

    public interface AdClickListener {
        void onClick(View view);
    }

    /** Told of the ad's actions; every hook is optional. */
    public interface Callback {
    }

    /** The app-information links a download ad carries. */
    public static final class AppInfo {
        public enum Actions {PRIVACY, PERMISSION, INTRODUCE}

        public static final class Type {
            /**
             * These alias the enum constants, so AppInfo.Type.PRIVACY and Actions.PRIVACY are the
             * same value.
             */
            public static final Actions PRIVACY = Actions.PRIVACY;
            public static final Actions PERMISSION = Actions.PERMISSION;
            public static final Actions INTRODUCE = Actions.INTRODUCE;
        }
    }

    protected final Context context;
    /**
     * Texts start as empty strings, not null, so views can show them without checks.
     */
    protected String title = "";
    protected String description = "";
    protected String buttonText = "";
    protected String actionText = "";
    protected String link = "";
    protected Bitmap imageBitmap;
    protected Bitmap image;
    protected View mainView;
    protected Object tag;
    protected List<String> keywords = new ArrayList<>();
    protected AdStyle style;
    protected AdViewContainer container;
    protected AdClickListener clickListener;
    protected AdSlot2 templateHolder;
    protected Callback callback;

    public AdActionIds(Context context, AdSlot2 adSlot) {
        this.context = context;
        this.templateHolder = adSlot;
    }

    public abstract View isShowing();

    public abstract String getButtonText();

    public abstract String getTitle();

    public abstract String getDescription();

    public AdSlot2 getSlot() {
        return templateHolder;
    }

    public String getMediaType() {
        // A media view means a video ad; without one the ad counts as an image.
        return mainView != null ? "video" : "image";
    }

    /** The ad's mark (logo) picture. */
    public Bitmap getImage() {
        return imageBitmap;
    }

    public Bitmap getImageBitmap() {
        // The loaded picture wins. Before setImage, the mark picture is returned instead.
        return image != null ? image : imageBitmap;
    }

    /** The ad's picture once loaded. */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getPreloadedBitmap() {
        return image;
    }

    public Bitmap getBackgroundImage() {
        return image;
    }

    /** The source label shown beside the mark. */
    public String getText() {
        return link;
    }

    /** The picture urls of the ad. */
    public List<String> getAdapterNames() {
        return keywords;
    }

    public String getDefaultText() {
        return actionText;
    }

    public String getImageUrl() {
        // The first picture url, or "" when there is none.
        return keywords.isEmpty() ? "" : keywords.get(0);
    }

    public String getIconUrl() {
        return actionText;
    }

    public View getCachedView() {
        return mainView;
    }

    public View getMediaView() {
        return mainView;
    }

    public String getSubtitle() {
        return description;
    }

    public String getSummary() {
        return description;
    }

    public String getAppName() {
        return buttonText;
    }

    /**
     * Company name and version are always empty here.
     */
    public String getCompanyName() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public String getAppVersion() {
        return getVersionName();
    }

    /** Hands the ad's layout and its clickable children to the network, which registers them. */
    public void attachLayout(AdLayout adLayout, List<View> views, FrameLayout.LayoutParams layoutParams) {
        // Without a style, nothing is registered with the network.
        if (style != null) style.onRegister(adLayout, views, layoutParams);
    }

    /** Lets each clickable child report the click. */
    public void attachView(ViewGroup root, List<View> views, ViewGroup.LayoutParams layoutParams) {
        for (View view : views) {
            // Null views are skipped. With no click listener set, no view gets a handler, and a
            // listener set later does not reach views attached before.
            if (view != null && clickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onClick(v);
                    }
                });
            }
        }
    }

    /**
     * track, setCallback and setActionCallback all replace the same single callback, so the last
     * call wins.
     */
    public void track(Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setActionCallback(Callback callback) {
        this.callback = callback;
    }

    /** An app-information link (privacy, permissions, introduction) opened from the view. */
    public void bindView(AppInfo.Actions action, View view) {
        bindClickAction(action, view);
    }

    public void bindClickAction(AppInfo.Actions action, View view) {
        // This does not open the link itself; it reports a click on the view, and does nothing
        // when no click listener is set.
        if (clickListener != null) clickListener.onClick(view);
    }
}
