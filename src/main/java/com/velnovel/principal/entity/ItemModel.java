/*
 * Title-and-id item that satisfies IEntity with stubs: getRes and getMsg return null, and their
 * setters discard the value.
 */
package com.velnovel.principal.entity;

import com.velnovel.principal.interfaces.IEntity;

public class ItemModel implements IEntity {
	
	public String title;
	
	public long id;

	@Override
	public String getRes() {
		return null;
	}

	@Override
	public void setRes(String res) {

	}

	@Override
	public String getMsg() {
		return null;
	}

	@Override
	public void setMsg(String msg) {

	}

}
