package app.ads.sdk.module.popup;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;

/** Parcelable data handed to the web page activity. */
public class AppPlaceholder implements Parcelable {

	public static final Creator<AppPlaceholder> CREATOR = new Creator<AppPlaceholder>() {
		@Override
		public AppPlaceholder[] newArray(int size) {
			return new AppPlaceholder[size];
		}

		@Override
		public AppPlaceholder createFromParcel(Parcel source) {
			return new AppPlaceholder(source);
		}
	};
	
	public String name;
	public String subtitle;
	public int kind = 0;
	public int level = 1;
	public int mode = 0;
	public int priority = 1;
	public int state = 1;
	public String message = "";
	public String extra = "";
	public String url = null;
	public String title;
	public String tag;

	public Bitmap icon = null;

	public int rank = 1;

	public AppPlaceholder() {
		name = Base64DecryptUtils.decrypt(new byte[]{}, 169);
		subtitle = Base64DecryptUtils.decrypt(new byte[]{}, 138);
	}

	public AppPlaceholder(Parcel source) {
		name = source.readString();
		subtitle = source.readString();
		kind = source.readInt();
		level = source.readInt();
		mode = source.readInt();
		priority = source.readInt();
		state = source.readInt();
		message = source.readString();
		extra = source.readString();
		url = source.readString();
		title = source.readString();
		tag = source.readString();
		icon = source.readParcelable(Bitmap.class.getClassLoader());
		rank = source.readInt();

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(subtitle);
		dest.writeInt(kind);
		dest.writeInt(level);
		dest.writeInt(mode);
		dest.writeInt(priority);
		dest.writeInt(state);
		dest.writeString(message);
		dest.writeString(extra);
		dest.writeString(url);
		dest.writeString(title);
		dest.writeString(tag);
		dest.writeParcelable(icon, 0);
		dest.writeInt(rank);
	}
}
