package com.mirevo.designer;

/**
 * 所有工作区管理接口
 */

public interface IWorkSpaceManager {

     /**
      * Reports whether a report set with this file name already exists.
      */
     boolean isReportSetExit(String fileName);
}
