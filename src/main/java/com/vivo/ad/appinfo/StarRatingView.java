package com.vivo.ad.appinfo;

import android.content.Context;
import android.widget.RatingBar;

/**
 * The app's store rating as five small stars, for showing only.
 */
public class StarRatingView extends RatingBar {
    public StarRatingView(Context context) {
        // The small style keeps the stars compact.
        super(context, null, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        // Half-star steps. Indicator mode ignores touches, so only code sets the rating.
        setStepSize(0.5f);
        setIsIndicator(true);
    }
}
