package com.vivo.mobilead.util.feedback;

/** What the feedback listener hears of a click on an ad. */
public class ClickInfo {
}
