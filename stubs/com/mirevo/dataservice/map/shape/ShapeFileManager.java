// Stand-in for the maker's map data service, which reads shape files and builds map areas from
// them; the service is not part of this project, so no metadata is read and no area is built.
package com.mirevo.dataservice.map.shape;

import java.util.Hashtable;
import java.util.List;

public class ShapeFileManager
{
    private String[] fileNames;
    private List tips;
    private String keyName;

    public void setFileName(String[] fileNames) throws Exception
    {
        this.fileNames = fileNames;
    }

    public String[] getFileName()
    {
        return fileNames;
    }

    // The fields of the shape file's records.
    public Hashtable getMatadata()
    {
        return new Hashtable();
    }

    public void setTips(List tips)
    {
        this.tips = tips;
    }

    public void setkeyName(String keyName)
    {
        this.keyName = keyName;
    }

    public void createMapInfo(Object map)
    {
    }
}
