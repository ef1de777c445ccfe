// Stand-in for the Facebook Audience Network SDK, which can't be had here. There is no ad server:
// loadAd() answers with no fill, unless a test handed an ad in beforehand with serve().
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** A native ad whose parts the app lays out itself. */
public class NativeAd implements Ad {

	/** An ad image of a given size. */
	public static class Image {
		private final int width;
		private final int height;

		public Image(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}
	}

	/** An app's star rating on its own scale. */
	public static class Rating {
		private final double value;
		private final double scale;

		public Rating(double value, double scale) {
			this.value = value;
			this.scale = scale;
		}

		public double getValue() {
			return value;
		}

		public double getScale() {
			return scale;
		}
	}

	/** The ad the next loadAd() fills with; only a test's own call sets it. */
	private static NativeAd served;

	private AdListener listener;
	private NativeAd loaded;
	private String title, body, socialContext, callToAction;
	private Image icon, cover;
	private Rating rating;
	private final List<View> registered = new ArrayList<View>();
	private View.OnTouchListener touchListener;

	/**
	 * Context and placementId are ignored here, while the Audience Network SDK uses the placement
	 * id to request ads.
	 */
	public NativeAd(Context context, String placementId) {
	}

	/** Hands the stand-in the ad that the next loadAd() fills with. */
	public static void serve(String title, String body, String socialContext, String callToAction,
			Image icon, Image cover, Rating rating) {
		served = new NativeAd(null, null);
		served.title = title;
		served.body = body;
		served.socialContext = socialContext;
		served.callToAction = callToAction;
		served.icon = icon;
		served.cover = cover;
		served.rating = rating;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Answers the listener on the main thread, as the network does. */
	public void loadAd() {
		final NativeAd fill = served;
		served = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (fill == null) {
					listener.onError(NativeAd.this, AdError.NO_FILL);
					return;
				}
				loaded = fill;
				listener.onAdLoaded(NativeAd.this);
			}
		});
	}

	public String getAdTitle() {
		return loaded.title;
	}

	public String getAdBody() {
		return loaded.body;
	}

	public String getAdSocialContext() {
		return loaded.socialContext;
	}

	public String getAdCallToAction() {
		return loaded.callToAction;
	}

	public Image getAdIcon() {
		return loaded.icon;
	}

	public Image getAdCoverImage() {
		return loaded.cover;
	}

	public Rating getAdStarRating() {
		return loaded.rating;
	}

	/** Nothing is downloaded here: the view gets a plain grey placeholder of the image's size. */
	public static void downloadAndDisplayImage(Image image, ImageView view) {
		GradientDrawable placeholder = new GradientDrawable();
		placeholder.setColor(Color.LTGRAY);
		placeholder.setSize(image.getWidth(), image.getHeight());
		view.setImageDrawable(placeholder);
	}

	/** Makes the view and everything in it report clicks to the listener. */
	public void registerViewForInteraction(View view) {
		registered.add(view);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				registerViewForInteraction(group.getChildAt(i));
			}
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onAdClicked(NativeAd.this);
			}
		});
		view.setOnTouchListener(touchListener);
	}

	public void setOnTouchListener(View.OnTouchListener touchListener) {
		this.touchListener = touchListener;
		for (View view : registered) {
			view.setOnTouchListener(touchListener);
		}
	}

	public void unregisterView() {
		for (View view : registered) {
			view.setOnClickListener(null);
			view.setOnTouchListener(null);
		}
		registered.clear();
	}
}
