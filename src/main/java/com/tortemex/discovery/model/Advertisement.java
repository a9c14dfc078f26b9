package com.tortemex.discovery.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad position of the ad server's reply with its materials.
 */
public class Advertisement {
	private String adPositionId;
	private List<AdMaterialsEntity> adMaterials;

	public String getAdPositionId() {
		return adPositionId;
	}

	public List<AdMaterialsEntity> getAdMaterials() {
		return adMaterials;
	}

	/**
	 * One material: its picture(s), whether more ads should be fetched (1) and what a tap does.
	 */
	public static class AdMaterialsEntity {
		private String imageURL;
		private ArrayList<String> photos;
		private int needMoreAd;
		private AdActionEntity adAction;

		public String getImageURL() {
			return imageURL;
		}

		public ArrayList<String> getPhotos() {
			return photos;
		}

		public int getNeedMoreAd() {
			return needMoreAd;
		}

		public AdActionEntity getAdAction() {
			return adAction;
		}

		/**
		 * The landing page, the impression pings and the pages to fetch for an app download.
		 */
		public static class AdActionEntity {
			private String url;
			private ArrayList<String> pvurl;
			private ArrayList<String> async_download;

			public String getUrl() {
				return url;
			}

			public ArrayList<String> getPvurl() {
				return pvurl;
			}

			public ArrayList<String> getAsync_download() {
				return async_download;
			}
		}
	}
}
