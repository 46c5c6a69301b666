package com.mirevo.designer.events;

public class GuideLineAttachManager {
}
