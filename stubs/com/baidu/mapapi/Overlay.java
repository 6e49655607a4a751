// Stand-in for the Baidu map SDK's Overlay: something a MapView holds over the map.
package com.baidu.mapapi;

public abstract class Overlay {
}
