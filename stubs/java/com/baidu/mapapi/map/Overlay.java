// Stand-in for the outside map SDK's overlay base (stubs/java, G12): a layer drawn over the map.
package com.baidu.mapapi.map;

public abstract class Overlay {
}
