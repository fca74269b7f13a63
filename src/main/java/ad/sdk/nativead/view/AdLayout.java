/*
 * Pairs an ad's root view with the ids of its parts: title, action, image, button, logo,
 * description and close. Callers set the ids through chained Builder setters and then call build.
 * The constructor reads every value through the Builder's static getters but stores only the view
 * on AdLayout, so the ids stay readable only from the Builder.
 */
package ad.sdk.nativead.view;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

public class AdLayout {

    public View view;

    public AdLayout(@NonNull Builder builder) {
        Builder.getBaseMargin(builder);
        Builder.getTitleId(builder);
        Builder.getCloseId(builder);
        Builder.getButtonId(builder);
        Builder.getActionId(builder);
        Builder.getImageId(builder);
        Builder.getDescriptionId(builder);
        Builder.getLogoId(builder);

        this.view = Builder.getView(builder);
    }

    public View getView() {
        return this.view;
    }

    /**
     * Id fields default to 0 when no setter is called. logoId has no setter, and baseMargin is
     * fixed to 0 by the constructor.
     */
    public static final class Builder {
        public int titleId;
        public int actionId;
        public int imageId;
        public int buttonId;
        public int logoId;
        public final int baseMargin;
        public int descriptionId;

        public int closeId;


        public View view;

        /**
         * The view passed here becomes the one AdLayout.getView returns after build.
         */
        public Builder(View view) {
            Collections.emptyMap();
            baseMargin = 0;
            this.view = view;
        }

        /**
         * Every setter returns the same builder so calls can be chained.
         */
        @NonNull
        public final Builder setImageId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        @NonNull
        public final Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        @NonNull
        public final Builder setDescriptionId(int descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        @NonNull
        public final Builder setCloseId(int closeId) {
            this.closeId = closeId;
            return this;
        }

        @NonNull
        public final Builder setActionId(int actionId) {
            this.actionId = actionId;
            return this;
        }

        @NonNull
        public final Builder setButtonId(int buttonId) {
            this.buttonId = buttonId;
            return this;
        }

        /**
         * Each call creates a new AdLayout over the builder's current view.
         */
        @NonNull
        public final AdLayout build() {
            return new AdLayout(this);
        }

        public static int getImageId(Builder e) {
            return e.imageId;
        }

        public static int getTitleId(Builder e) {
            return e.titleId;
        }

        public static int getCloseId(Builder e) {
            return e.closeId;
        }

        public static int getDescriptionId(Builder e) {
            return e.descriptionId;
        }

        public static int getButtonId(Builder e) {
            return e.buttonId;
        }

        public static int getBaseMargin(Builder e) {
            return e.baseMargin;
        }

        public static int getLogoId(Builder e) {
            return e.logoId;
        }

        public static int getActionId(Builder e) {
            return e.actionId;
        }


        public static View getView(Builder e) {
            return e.view;
        }
    }
}
