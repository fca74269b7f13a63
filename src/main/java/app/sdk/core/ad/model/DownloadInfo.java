package app.sdk.core.ad.model;

/** A file the user chose to download: where from, under which title, and how far it has got. */
public class DownloadInfo {
    /**
     * status, progress, type and source are plain ints with no range or meaning checked here.
     */
    public int status;
    public int progress;
    public int type;
    public String title;
    public String url;
    public int source;
}
