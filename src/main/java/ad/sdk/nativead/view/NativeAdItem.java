/*
 * Holds one ad's text, image, link, style, tag, keywords, click listener and main view, all kept
 * in fields inherited from AdActionIds. Setters write those fields directly and getters return
 * them unchanged, so each value reads back as the last one set.
 */
package ad.sdk.nativead.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ads.adapter.AdSlot2;

public class NativeAdItem extends AdActionIds {

    public NativeAdItem(Context context, AdSlot2 adSlot) {
        super(context, adSlot);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setStyle(AdStyle style) {
        this.style = style;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public void setLink(String link) {
        this.link = link;
    }


    public AdViewContainer getContainer() {
        return container;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    /**
     * Returns the view stored by setMainView, or whatever the inherited field held before that.
     */
    @Override
    public View isShowing() {
        return mainView;
    }

    /**
     * Returns the object last passed to setTag.
     */
    public Object getTag2() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String getButtonText() {
        return buttonText;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Appends to the inherited keywords list. A null argument makes addAll throw
     * NullPointerException.
     */
    public void addKeywords(List<String> keywords) {
        this.keywords.addAll(keywords);
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setClickListener(AdClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public AdSlot2 getTemplateHolder() {
        return templateHolder;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }
}
