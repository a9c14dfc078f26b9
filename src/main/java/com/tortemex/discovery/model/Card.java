/*
 * Holds one card as received plus three values the app fills in itself: only localType, localSort
 * and newCard have setters, and every other field is read-only here.
 */
package com.tortemex.discovery.model;

import java.util.List;

/**
 * One home card with its typed children. sourceType tells which list is filled; localType,
 * localSort and newCard are kept on the device with the card.
 */
public class Card {
	private String id;
	private String cardTitle;
	private String jumpType;
	private String sourceType;
	private String nodeName;
	private String showNum;
	private String showTitle;
	/**
	 * sort has no setter; localSort is a separate value that stays 0 until setLocalSort is called.
	 */
	private int sort;
	private String localType;
	private int localSort;
	/**
	 * This stays false until setNewCard(true) is called.
	 */
	private boolean newCard;
	/**
	 * listCategory is a single object, while the other children are lists. None of them is
	 * initialized here, so each one not filled for this card stays null and must be checked before
	 * iterating.
	 */
	private CardCategory listCategory;
	private List<CardProgram> listProgram;
	/**
	 * listReource and listTwy share the CardResource type.
	 */
	private List<CardResource> listReource;
	private List<CardResource> listTwy;
	private List<CardSpecial> listSpecial;
	private List<CardTv> listTv;

	public String getId() {
		return id;
	}

	public String getCardTitle() {
		return cardTitle;
	}

	public String getJumpType() {
		return jumpType;
	}

	public String getSourceType() {
		return sourceType;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getShowNum() {
		return showNum;
	}

	public String getShowTitle() {
		return showTitle;
	}

	public int getSort() {
		return sort;
	}

	public String getLocalType() {
		return localType;
	}

	public void setLocalType(String localType) {
		this.localType = localType;
	}

	public int getLocalSort() {
		return localSort;
	}

	public void setLocalSort(int localSort) {
		this.localSort = localSort;
	}

	public boolean isNewCard() {
		return newCard;
	}

	public void setNewCard(boolean newCard) {
		this.newCard = newCard;
	}

	public CardCategory getListCategory() {
		return listCategory;
	}

	public List<CardProgram> getListProgram() {
		return listProgram;
	}

	public List<CardResource> getListReource() {
		return listReource;
	}

	public List<CardResource> getListTwy() {
		return listTwy;
	}

	public List<CardSpecial> getListSpecial() {
		return listSpecial;
	}

	public List<CardTv> getListTv() {
		return listTv;
	}
}
