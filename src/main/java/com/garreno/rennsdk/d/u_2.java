/*
 * Builds the query parameters for a GET request to the /v2/photo/list path. Callers set any of
 * album id, owner id, page size, page number and password through the overloaded setters, then d()
 * collects only the fields that are not null.
 */
package com.garreno.rennsdk.d;

import java.util.HashMap;
import java.util.Map;

public class u_2 extends com.garreno.rennsdk.g {

	private Long albumId;
	private Long ownerId;
	private Integer pageSize;
	private Integer pageNumber;
	private String password;

	public u_2() {
		super("/v2/photo/list", com.garreno.rennsdk.h.a.GET);
	}

	public Long e() {
		return albumId;
	}

	/**
	 * Overloads are chosen by argument type: a(5L) sets albumId, while a(5) boxes to Integer and
	 * sets pageSize.
	 */
	public void a(Long albumId) {
		this.albumId = albumId;
	}

	public Long f() {
		return ownerId;
	}

	public void b(Long ownerId) {
		this.ownerId = ownerId;
	}

	public Integer g() {
		return pageSize;
	}

	public void a(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer h() {
		return pageNumber;
	}

	public void b(Integer pageNumber) {
		this.pageNumber = pageNumber;
	}

	public String i() {
		return password;
	}

	public void a(String password) {
		this.password = password;
	}

	@Override
	public Map<String, String> d() {
		// Each call builds a new map, and unset fields are left out rather than sent empty. With
		// only albumId and pageSize set, the map holds exactly those two keys.
		Map<String, String> parameters = new HashMap<String, String>();
		if (albumId != null) {
			parameters.put("albumId", com.garreno.rennsdk.g.a(albumId));
		}
		if (ownerId != null) {
			parameters.put("ownerId", com.garreno.rennsdk.g.a(ownerId));
		}
		if (pageSize != null) {
			parameters.put("pageSize", com.garreno.rennsdk.g.a(pageSize));
		}
		if (pageNumber != null) {
			parameters.put("pageNumber", com.garreno.rennsdk.g.a(pageNumber));
		}
		if (password != null) {
			parameters.put("password", password);
		}
		return parameters;
	}
}
