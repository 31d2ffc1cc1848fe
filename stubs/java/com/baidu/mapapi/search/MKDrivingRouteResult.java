// Stand-in for the outside map SDK's route search result (stubs/java, G12): route search is not
// rebuilt, so no result is ever made.
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
