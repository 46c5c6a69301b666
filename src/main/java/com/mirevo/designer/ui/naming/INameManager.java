package com.mirevo.designer.ui.naming;

public interface INameManager {
}
