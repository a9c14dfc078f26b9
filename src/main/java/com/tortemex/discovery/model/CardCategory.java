/*
 * Groups one node of card content: an id, a name and a node type, plus four lists of programs,
 * resources, specials and stations. The setters store the given list itself and the getters return
 * it, so changing a returned list changes this category. Any list that was never set is null.
 */
package com.tortemex.discovery.model;

import java.util.List;

public class CardCategory {
	private String id;
	private String nodeName;
	/**
	 * Kept as a string; nothing in this class ties its value to which of the four lists is filled.
	 */
	private String nodeType;
	
	private List<CardProgram> listProgram;
	/**
	 * The getter and setter share this spelling, so renaming one without the others breaks the
	 * property pairing.
	 */
	private List<CardResource> listReource;
	private List<CardSpecial> listSpecial;
	private List<CardTv> listTv;
	public String getId() {
		return id;
	}
	public List<CardProgram> getListProgram() {
		return listProgram;
	}
	public List<CardResource> getListReource() {
		return listReource;
	}
	public List<CardSpecial> getListSpecial() {
		return listSpecial;
	}
	
	public List<CardTv> getListTv() {
		return listTv;
	}
	public String getNodeName() {
		return nodeName;
	}
	public String getNodeType() {
		return nodeType;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setListProgram(List<CardProgram> listProgram) {
		this.listProgram = listProgram;
	}
	public void setListReource(List<CardResource> listReource) {
		this.listReource = listReource;
	}
	public void setListSpecial(List<CardSpecial> listSpecial) {
		this.listSpecial = listSpecial;
	}
	public void setListTv(List<CardTv> listTv) {
		this.listTv = listTv;
	}
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}
	
	public void setNodeType(String nodeType) {
		this.nodeType = nodeType;
	}
}
