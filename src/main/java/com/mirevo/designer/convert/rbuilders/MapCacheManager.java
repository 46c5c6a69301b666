package com.mirevo.designer.convert.rbuilders;

public class MapCacheManager {
}
