/*
 * Loads picture images and converts their source strings between catalog-relative and absolute
 * forms. isFileFormat decides whether a source is a local path or a URL. getFilePath turns a
 * relative local source into an absolute path against a catalog directory, and createRelativePath
 * does the reverse with '/' separators. getImageIcon uses these to load from disk or the web,
 * falling back to BMP decoding. changeImageSourceProperty combines getFilePath and
 * createRelativePath to rebase every picture and map in a report panel onto a new catalog
 * location.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import jet.controls.JetString;
import jet.report.JetRptMap;
import jet.report.JetRptPicture;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.util.BitmapReader;

/**
 * convert character to Image if this character is a point of picture.
 */

public class PointToImageSource
{
    private static final String slash="/";
    /**
     * Both parent prefixes are three characters long, so getFilePath can strip either with
     * substring(3).
     */
    private static final String parentPrefix="../";
    private static final String forwardSlash="/";
    private static final String parentDirWithSeparator=
        ".."+File.separator;
    private static final String nativeSeparator=
        File.separator;

    public static ImageIcon getImageIcon(String catFilePath, String source)
        throws java.net.MalformedURLException, IOException
    {
        return getImageIcon(catFilePath,source,null);
    }

    /**
     * A null or empty source returns null. A width or height of -1 means ImageIcon could not
     * decode the image, and only then is the source read again as a BMP.
     */
    public static ImageIcon getImageIcon(String catFilePath, String source,Container invoker)
        throws java.net.MalformedURLException, IOException
    {
        ImageIcon icon = null;
        if (source!=null && source.length()>0)
        {
            if (!isFileFormat(source))
            {
                // open from the web
                URL imgURL = new URL(source);
                icon = new ImageIcon(imgURL);
                if ( icon.getIconWidth()==-1 || icon.getIconHeight()==-1)
                {
                    // the icon could not be loaded directly, so try to read it as a bitmap
                    BitmapReader br=null;
                    try
                    {
                        // a warning is shown if the host cannot be resolved and no proxy is set
                        InputStream stream = imgURL.openStream();
                        br = BitmapReader.loadFromBMP(new DataInputStream(stream));
                    }
                    catch (UnknownHostException uhe)
                    {
                        // The dialog appears only when no proxy is configured and the invoker is
                        // non-null. Either way, the icon that failed to load is returned, not
                        // null.
                        if (System.getProperties().getProperty("http.proxyHost")==null && invoker!=null)
                            ShowMessageDialog.showMessageDialog(invoker,uhe.toString()+JDesgResource.getMessage("POINT_TO_IMAGE_WARNING"),JDesgResource.getMessage("MESSAGE"),JOptionPane.ERROR_MESSAGE);
                    }
                    catch(IOException ioe)
                    {
                        // Any other read failure propagates to the caller. UnknownHostException is
                        // a subclass of IOException, and the handler above catches it first, so
                        // unresolvable hosts do not reach this point.
                        throw ioe;
                    }
                    if (br!=null)
                        icon.setImage(Toolkit.getDefaultToolkit().createImage(br.getMemImgSrc()));
                }
            }
            else
            {
                // open from local disk
                String path = PointToImageSource.getFilePath(catFilePath,source);
                icon = new ImageIcon(path);
                if ( icon.getIconWidth()==-1 || icon.getIconHeight()==-1)
                {
                    BitmapReader br=null;
                    br = BitmapReader.loadFromBMP(new File(path));
                    if (br!=null)
                        icon.setImage(Toolkit.getDefaultToolkit().createImage(br.getMemImgSrc()));
                }
            }
        }
        return icon;
    }

    public static ImageIcon getImageIcon(String source, Container invoker)
        throws java.net.MalformedURLException, IOException
    {
        // The catalog file's parent directory is the base for relative sources.
        String catPath = DataInfo.getCurCatFile().getParent();
        return getImageIcon(catPath,source,invoker);
    }

    public static ImageIcon getImageIcon(String source)
        throws java.net.MalformedURLException, IOException
    {
        String catPath = DataInfo.getCurCatFile().getParent();
        return getImageIcon(catPath,source);
    }

    public static Image getImage(String catFilePath, String source)
        throws MalformedURLException, IOException
    {
        ImageIcon icon = getImageIcon(catFilePath,source);
        return icon.getImage();
    }

    /**
     * A source that is not a file path is returned unchanged, and a null or empty source returns
     * the catalog path itself. Example with catalogFilePath /data/rpt: "../img/a.gif" becomes
     * /data/img/a.gif, "img/a.gif" becomes /data/rpt/img/a.gif, and "/img/a.gif" is appended to
     * the root path found by getRootPath.
     */
    public static String getFilePath(String catalogFilePath, String source)
    {
        if (source!=null && source.length()>0)
        {
            if (!isFileFormat(source))
            {
                return source;
            }
            else
            {
                File catPath = new File(catalogFilePath);
                String strRetPath ="";
                String strNewPath ="";
                if (source.indexOf(parentPrefix)==0 || source.indexOf(parentDirWithSeparator)==0)
                {
                    String tmpStr = source.substring(3,source.length());
                    strNewPath = catPath.getParent()+File.separator +tmpStr;
                }
                else if (source.indexOf(slash)==0 || source.indexOf(nativeSeparator)==0)
                {
                    String tmpStr = source.substring(1,source.length());
                    // add the root path
                    strNewPath = PointToImageSource.getRootPath(catalogFilePath)+tmpStr;
                }
                else if (source.indexOf(":")==-1)
                {
                    strNewPath = catalogFilePath+File.separator+source;
                }
                else if (source.indexOf(":")!=-1)
                {
                    // A source with a colon, such as a drive path, is taken as already absolute
                    // and returned as given, skipping separator conversion.
                    return source;
                }
                // change '/' to the related separator
                if (!File.separator.equals(slash))
                {
                    // On platforms whose separator is not '/', every '/' is replaced by the native
                    // separator before the path is made absolute.
                    String tmpStr = strNewPath;
                    while (tmpStr.length()>0)
                    {
                        int index = tmpStr.indexOf(slash);
                        if (index !=-1)
                        {
                            strRetPath += tmpStr.substring(0,index);
                            strRetPath+=File.separatorChar;
                            tmpStr = tmpStr.substring(index+1);
                        }
                        else
                        {
                            strRetPath +=tmpStr;
                            tmpStr = "";
                        }
                    }
                }
                else
                    strRetPath = strNewPath;
                File filePath = new File(strRetPath);
                return filePath.getAbsolutePath();
            }
        }
        return catalogFilePath;
    }

    /**
     * Turns an absolute path into one relative to catalogFilePath, which is treated as a
     * directory. Example with existing files and catalog C:\rpt\cat: C:\rpt\cat\img\a.gif gives
     * img/a.gif, C:\rpt\b.gif gives ../b.gif, and C:\other\c.gif gives /other/c.gif. A path whose
     * root differs from the catalog's is returned as a native path.
     */
    public static String createRelativePath(String catalogFilePath, String source)
    {
        if (!isFileFormat(source))
        {
            return source;
        }
        else
        {
            String strRetPath ="";
            String filePath = (new File(catalogFilePath)).getPath();
            String path = (new File(source)).getPath();
            String rootPt1 = PointToImageSource.getRootPath(filePath);
            String rootPt2 = PointToImageSource.getRootPath(path);
            if (!rootPt1.equals(rootPt2))
            {
                return path;
            }
            // use '/' as the default separator
            else
            {
                String dirPath = (new File(filePath)).getParent();
                String tmpStr = "";

                if (path.indexOf(filePath)==0)
                {
                    tmpStr = path.substring(filePath.length()+1,path.length());
                }
                else if (path.indexOf(dirPath)==0)
                {
                    String parent=parentPrefix;
                    // When the parent is the root itself, its path already ends with a separator,
                    // so no extra character is skipped.
                    if (dirPath.equals(PointToImageSource.getRootPath(dirPath)))
                        tmpStr = parent + path.substring(dirPath.length(),path.length());
                    else
                        tmpStr = parent + path.substring(dirPath.length()+1,path.length());
                }
                else
                    tmpStr = forwardSlash + path.substring(path.indexOf(":")+2,path.length());
                // Native separators become '/', so the stored relative source uses '/' whatever
                // the platform. The root-relative branch above drops everything up to the colon
                // and the separator after it.
                if (!File.separator.equals(slash))
                {
                    while (tmpStr.length()>0)
                    {
                        int index = tmpStr.indexOf(File.separatorChar);
                        if (index !=-1)
                        {
                            strRetPath += tmpStr.substring(0,index);
                            strRetPath+=slash;
                            tmpStr = tmpStr.substring(index+1);
                        }
                        else
                        {
                            strRetPath +=tmpStr;
                            tmpStr = "";
                        }
                    }
                }
                else
                    strRetPath = tmpStr;
                return strRetPath;
            }
        }
    }

    public static boolean isFileFormat(String source)
    {
        boolean flag = false;
        if (source!=null && source.length()>0)
        {
            int iPos =source.indexOf(":");
            if (iPos<=1)
                flag = true;
            // the 'source' may be like 'C:\temp\picture.gif'
            else if (source.indexOf(":")==1)
                flag = true;
            // the 'source' may be like 'RootC:/picture.gif'
            else if (source.length()>=4 && source.substring(0,4).equalsIgnoreCase("root"))
                flag = true;
            return flag;
        }
        return false;
    }

    public static boolean isInSameDisk(String path1, String path2)
    {
        // Root paths are compared ignoring case.
        if (PointToImageSource.getRootPath(path1).equalsIgnoreCase(PointToImageSource.getRootPath(path2)))
            return true;
        else
            return false;
    }

    /**
     * Climbs from the path through parents that exist and returns the topmost one as an absolute
     * path; for an existing absolute path this is the file system root. A path that does not exist
     * gives null.
     */
    public static String getRootPath(String filePath)
    {
        File temp = new File(filePath);
        while(temp.exists() && temp.getParentFile()!=null && temp.getParentFile().exists())
        {
            temp = temp.getParentFile();
        }
        if (temp.exists())
            return temp.getAbsolutePath();
        else
            return null;
    }

    /**
     * Only pictures and maps whose source passes isFileFormat are changed. Each source is resolved
     * against the old catalog path and then made relative to the new one. The panel is changed in
     * place and the same instance is returned.
     */
    public static JetRptReportPanel changeImageSourceProperty(JetRptReportPanel rptpanel,String oldCatalogPath, String newCatalogPath)
    {
        // rewrite local image sources of pictures and maps relative to the new catalog path
        Vector rptSections = rptpanel.getSections();
        if (rptSections==null || rptSections.size()<=0)
            return rptpanel;
        for (int m=0;m<rptSections.size();m++)
        {
            Vector rptChildren = ((JetRptSection)rptSections.get(m)).getChildren();
            if (rptChildren==null)
            {
                continue;
            }
            for (int n=0;n<rptChildren.size();n++)
            {
                Object tmpChild = rptChildren.get(n);
                if (tmpChild instanceof JetRptPicture)
                {
                    String sourceStr = ((JetRptPicture)tmpChild).pictureName.get();
                    if (!isFileFormat(sourceStr))
                        continue;
                    String filePath = PointToImageSource.getFilePath(oldCatalogPath,sourceStr);
                    String newSource = PointToImageSource.createRelativePath(newCatalogPath,filePath);
                    ((JetRptPicture)tmpChild).pictureName.set(newSource);
                }
                else if (tmpChild instanceof JetRptMap)
                {
                    // A map keeps its source in the "ImageSource" property as a JetString, which
                    // is read here and later set in place.
                    String sourceStr = ((JetString)((JetRptMap)tmpChild).getProperties().get("ImageSource")).get();
                    if (!isFileFormat(sourceStr))
                        continue;
                    String filePath = PointToImageSource.getFilePath(oldCatalogPath,sourceStr);
                    String newSource = PointToImageSource.createRelativePath(newCatalogPath,filePath);
                    ((JetString)((JetRptMap)tmpChild).getProperties().get("ImageSource")).set(newSource);
                }
            }
        }
        return rptpanel;
    }
}
