/*
 * Builds an XML document that records how much data buffer memory a report run used, and writes it
 * to a file. The constructor creates an empty document with a root element. saveDataBufferInfo
 * adds one MainReport element, plus one SubReport element for each direct sub-report of the main
 * tree. appendDataBufferInfo fills each of these with DataContainer and Dataset children, and
 * sizes are turned into readable units by formatSize. The inherited doc is shared by all calls, so
 * repeated saveDataBufferInfo calls keep appending to the same root, and save should come last.
 */
package com.mirevo.designer.ui.databufferinfo;

import com.mirevo.util.JWLog;

import guitools.util.ParseXML;

import java.text.DecimalFormat;

import jet.rptservice.util.ContainerRunInfo;
import jet.rptservice.util.DataBufferRunInfo;
import jet.rptservice.util.ReportTree;
import jet.rptservice.util.ReportViewRuntimeInfo;
import jet.rptservice.util.RptViewEngineRunInfo;

import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;

public class DataBufferInfoConfig extends ParseXML {

    /**
     * Constant names used for the root tag, the element tags and the attributes of the generated
     * XML.
     */
    private String rootTagName = "DataBufferInformation";
    private String attrDisplayName = "DisplayName";
    private String attrReportsetName = "ReportsetName";
    private String attrTotalMemory = "TotalMemory";
    private String tagMainReport = "MainReport";
    private String tagSubReport = "SubReport";
    private String tagDataContainer = "DataContainer";
    private String attrMaxUsedBufferSize = "MaximumUsedBufferSize";
    private String attrRecordsPerPage = "RecordsPerPage";
    private String attrMaxPageNumber = "MaximumPageNumber";
    private String attrDatasetName = "DatasetName";
    private String attrDataInherit = "DataInherit";
    private String attrRecordsBufferSize = "RecordsBufferSize";
    private String attrRecordsBufferNumber = "RecordsBufferNumber";
    private String attrGroupsBufferSize = "GroupsBufferSize";
    private String attrGroupsBufferNumber = "GroupsBufferNumber";
    private String tagDataset = "Dataset";

    public DataBufferInfoConfig() {
        // The document has no namespace and no doctype, and its root element is named by
        // rootTagName.
        DOMImplementation impl = getBuilder().getDOMImplementation();
        try {
            this.doc = impl.createDocument(null, this.rootTagName, null);
        } catch (DOMException e) {
            // A DOMException is only traced when level 4 tracing is enabled, and construction
            // finishes without a new document being assigned.
            if (JWLog.isTrace(4))
                JWLog.trace(4, e);
        }
    }

    /**
     * Writes only what has been appended so far, so it should follow saveDataBufferInfo.
     */
    public void save(String fileName) {
        saveXML(fileName);
    }

    /**
     * Saves the data buffer info to the DOM
     *
     * @param runtimeInfo instance of ReportViewRuntimeInfo
     */
    public void saveDataBufferInfo(ReportViewRuntimeInfo runtimeInfo) {
        Element element;
        ReportTree mainReportTree = runtimeInfo.getReportTree();
        // Run info is looked up by the tree node's key, and the same lookup is repeated inside
        // appendDataBufferInfo.
        RptViewEngineRunInfo runInfo = runtimeInfo.getReportNodeInfo(mainReportTree.getKey());
        element = doc.createElement(this.tagMainReport);
        element.setAttribute(this.attrReportsetName, runInfo.getRptSetName());
        element.setAttribute(this.attrDisplayName, runInfo.getDispName());
        // TotalMemory is written only on the main report element; sub-report elements never carry
        // it.
        element.setAttribute(this.attrTotalMemory, formatSize(runtimeInfo.getTotalBufferSize()));
        // The children are filled in before the element is attached under the root.
        appendDataBufferInfo(element, runtimeInfo, mainReportTree);
        doc.getDocumentElement().appendChild(element);

        // Only the direct sub-reports of the main tree are written, and none of their own
        // sub-reports. A null array returns after the main report element has already been added.
        ReportTree[] subTrees = runtimeInfo.getReportTree().getSubReports();
        if (subTrees == null)
            return;

        for (int i = 0; i < subTrees.length; i++) {
            ReportTree subTree = subTrees[i];
            RptViewEngineRunInfo subRunInfo = runtimeInfo.getReportNodeInfo(subTree.getKey());
            Element subReportElement = doc.createElement(this.tagSubReport);
            subReportElement.setAttribute(attrReportsetName, subRunInfo.getRptSetName());
            subReportElement.setAttribute(attrDisplayName, subRunInfo.getDispName());
            appendDataBufferInfo(subReportElement, runtimeInfo, subTree);
            doc.getDocumentElement().appendChild(subReportElement);
        }
    }

    /**
     * Appends buffer info to the specified element in the buffer info DOM
     *
     * @param element       Element of the document model
     * @param runtimeInfo   instance of ReportViewRuntimeInfo
     * @param reportTreeKey instance of ReportTree
     */
    private void appendDataBufferInfo(Element element, ReportViewRuntimeInfo runtimeInfo, ReportTree reportTreeKey) {
        ContainerRunInfo containerInfo;
        Element elementContainer, elementDataset;
        DataBufferRunInfo dataInfo;
        RptViewEngineRunInfo engineRunInfo = runtimeInfo.getReportNodeInfo(reportTreeKey.getKey());
        // Container entries are appended before dataset entries, so within each report element the
        // DataContainer children come first.
        ContainerRunInfo[] containerRunInfo = engineRunInfo.getDataContainersInfo();
        if (containerRunInfo != null) {
            for (int i = 0; i < containerRunInfo.length; i++) {
                containerInfo = containerRunInfo[i];
                dataInfo = containerInfo.getDataBufferRuntimeInfo();
                elementContainer = doc.createElement(this.tagDataContainer);
                elementContainer.setAttribute(this.attrDisplayName, containerInfo.getDisplayName());
                elementContainer.setAttribute(this.attrMaxUsedBufferSize, formatSize(dataInfo.getMaxUsedBufferSize()));
                // A value of -1 is written as the word "default", and any other value as its
                // decimal text. For example, 50 becomes "50".
                if (dataInfo.getRecordsPerPage() == -1L)
                    elementContainer.setAttribute(this.attrRecordsPerPage, "default");
                else
                    elementContainer.setAttribute(this.attrRecordsPerPage, String.valueOf(dataInfo.getRecordsPerPage()));

                if (dataInfo.getMaxPageNumber() == -1L)
                    elementContainer.setAttribute(this.attrMaxPageNumber, "default");
                else
                    elementContainer.setAttribute(this.attrMaxPageNumber, String.valueOf(dataInfo.getMaxPageNumber()));

                // DatasetName comes from the container's buffer info, while DisplayName comes from
                // the container itself.
                elementContainer.setAttribute(this.attrDatasetName, dataInfo.getDisplayName());
                elementContainer.setAttribute(this.attrDataInherit, String.valueOf(containerInfo.getDataInherit()));
                // The raw buffer maximums are stored under the Records attributes, and the group
                // buffer maximums under the Groups attributes.
                elementContainer.setAttribute(this.attrRecordsBufferSize, formatSize(dataInfo.getMaxRawBufferSize()));
                elementContainer.setAttribute(this.attrRecordsBufferNumber, String.valueOf(dataInfo.getMaxRawBufferNum()));
                elementContainer.setAttribute(this.attrGroupsBufferSize, formatSize(dataInfo.getMaxGroupBufferSize()));
                elementContainer.setAttribute(this.attrGroupsBufferNumber, String.valueOf(dataInfo.getMaxGroupBufferNum()));

                element.appendChild(elementContainer);
            }
        }

        // Dataset elements carry the same buffer attributes as containers, except DisplayName and
        // DataInherit.
        DataBufferRunInfo[] bufferInfo = engineRunInfo.getDataBufferRuntimeInfo();
        if (bufferInfo != null) {
            for (int i = 0; i < bufferInfo.length; i++) {
                dataInfo = bufferInfo[i];
                elementDataset = doc.createElement(this.tagDataset);

                elementDataset.setAttribute(this.attrDatasetName, dataInfo.getDisplayName());
                elementDataset.setAttribute(this.attrMaxUsedBufferSize, formatSize(dataInfo.getMaxUsedBufferSize()));
                if (dataInfo.getRecordsPerPage() == -1L)
                    elementDataset.setAttribute(this.attrRecordsPerPage, "default");
                else
                    elementDataset.setAttribute(this.attrRecordsPerPage, String.valueOf(dataInfo.getRecordsPerPage()));

                if (dataInfo.getMaxPageNumber() == -1L)
                    elementDataset.setAttribute(this.attrMaxPageNumber, "default");
                else
                    elementDataset.setAttribute(this.attrMaxPageNumber, String.valueOf(dataInfo.getMaxPageNumber()));

                elementDataset.setAttribute(this.attrRecordsBufferSize, formatSize(dataInfo.getMaxRawBufferSize()));
                elementDataset.setAttribute(this.attrRecordsBufferNumber, String.valueOf(dataInfo.getMaxRawBufferNum()));
                elementDataset.setAttribute(this.attrGroupsBufferSize, formatSize(dataInfo.getMaxGroupBufferSize()));
                elementDataset.setAttribute(this.attrGroupsBufferNumber, String.valueOf(dataInfo.getMaxGroupBufferNum()));
                element.appendChild(elementDataset);
            }
        }
    }

    /**
     * Formats this into the string represents bytes, KB, MB or GB
     *
     * @param size memory size
     * @return Formatted memory size
     */
    private String formatSize(int size) {
        // The unit is chosen by integer division at 1024, 1048576 and 1073741824, checked from the
        // smallest threshold up. The pattern keeps at most two decimals and drops trailing zeros.
        String result = "";
        String pattern = "0.##";
        DecimalFormat decimalFormat = new DecimalFormat(pattern);

        // For example, 1536 / 1024 = 1 and 1536 / 1048576 = 0, so the result is "1.5KB", while
        // 2048 gives "2KB". Zero and negative sizes fail this test, so -2048 gives "-2048bytes".
        if (size / 1024 > 0) {
            if (size / 1048576 > 0) {
                // An int can hold at most about 2GB, so this branch only produces values between
                // 1GB and 2GB.
                if (size / 1073741824 > 0) {
                    result = decimalFormat.format((double) size / (double) 1073741824) + "GB";
                } else {
                    result = decimalFormat.format((double) size / (double) 1048576) + "MB";
                }
            } else {
                result = decimalFormat.format((double) size / 1024.0) + "KB";
            }
        } else {
            // The number and the unit are joined with no space between them, so 1023 gives
            // "1023bytes".
            result = String.valueOf(size) + "bytes";
        }
        return result;
    }
}
