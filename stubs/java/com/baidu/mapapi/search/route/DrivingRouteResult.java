// Stand-in for the Baidu route search's DrivingRouteResult: the error code and the found lines.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class DrivingRouteResult extends SearchResult {
	private final List<DrivingRouteLine> lines;

	DrivingRouteResult(ERRORNO error, List<DrivingRouteLine> lines) {
		this.error = error;
		this.lines = lines;
	}

	public List<DrivingRouteLine> getRouteLines() {
		return lines;
	}
}
