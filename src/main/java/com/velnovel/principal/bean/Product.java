/*
 * Holds an image resource id, a title and a people-count string for one list entry.
 */
package com.velnovel.principal.bean;

public class Product {
	public int pic;
	public String title;
	public String peopleNum;

	public Product(int pic, String title, String peopleNum) {
		this.pic = pic;
		this.title = title;
		this.peopleNum = peopleNum;
	}
}
