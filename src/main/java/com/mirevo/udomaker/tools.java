/*
 * Generates the Java sources and registration entries that wrap a JavaBean as a report object
 * named by udoName. The constructor takes parallel vectors indexed per bean property: names, Jet
 * type names, descriptors, defaults, not-use flags and editors. It also takes a Hashtable from
 * group names to vectors of property names. outUDO writes the Tmpl, Rslt, Crtr, Rndr and Dsgn
 * classes into the working directory, adds an entry to udo.ini and writes a .udo file. Every
 * writer prints lines through out and outIndent, which track tab depth in a level counter.
 * parseClass uses reflection to emit interface method stubs or delegations.
 */
package com.mirevo.udomaker;

import guitools.component.EdContainerPeer;
import guitools.component.EditablePeer;

import java.awt.Color;
import java.awt.Font;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.udo.HtmlGeneratable;
import jet.udo.JRGroupListener;
import jet.udo.TextGeneratable;

public class tools
{
    /**
     * Simple class-name stem for every generated file and class, taken from the text after the
     * last dot of the constructor's udoName argument.
     */
    String udoName;
    String beanName;
    /**
     * Stored by the constructor; no method here reads it.
     */
    BeanInfo beanInfo;
    /**
     * Indexed like propertyNames. outTemplate reads an entry as a PropertyEditor, which may be
     * null, to emit editor class names, string lists or enumeration values.
     */
    Vector editors;

    /**
     * propertyNames, propertyTypes, descriptors, defaultValues and notUseStatuses are parallel.
     * Index i in each describes the same bean property, so all must have the same size and order.
     * A true notUseStatuses entry, stored as a Boolean, excludes that property from every
     * generated class.
     */
    Vector propertyNames;
    Vector propertyTypes;
    Vector descriptors;
    Vector defaultValues;
    Vector notUseStatuses;

    /**
     * Feature switches copied from the caller; each adds base classes, interfaces or methods to
     * the generated sources and is echoed into the .udo file.
     */
    boolean useBeanSize;
    boolean html;
    boolean text;
    boolean group;
    boolean chart;
    boolean container;

    /**
     * Maps a group name to a Vector of property names. Hashtable enumeration order is unspecified,
     * so the order of groups in the generated Tmpl constructor and in the .udo file may differ
     * from the order they were added.
     */
    Hashtable propertyGroups;
    /**
     * Chooses in writePropertiesChanged whether the generated propertiesChanged reapplies every
     * property or only the changed ones.
     */
    boolean optDesign;
    /**
     * Package for all generated classes and for the class names registered in udo.ini.
     */
    String packageName;


	/**
	 * Splits a qualified udoName at its last dot. For "a.b.Chart" the stem is "Chart" and the
	 * package is "a.b"; for "Chart" the package defaults to jet.udos. The vectors and the
	 * Hashtable are kept as passed, not copied, so changes the caller makes later show up in the
	 * output.
	 */
	public tools(String udoName, String beanName, BeanInfo beanInfo, Vector propertyNames,
                 Vector propertyTypes, Vector descriptors, Vector defaultValues, Vector notUseStatuses,
                 boolean useBeanSize, boolean html, boolean text, boolean group,
                 boolean chart, boolean container, Vector editors, Hashtable propertyGroups, boolean optDesign)
    {
        int index=udoName.lastIndexOf(".");
        if(index!=-1)
        {
            this.udoName = udoName.substring(index + 1);
            packageName = udoName.substring(0, index);
            System.out.println("pack:" + packageName + "  name: " + this.udoName);
        }
        else
        {
            this.udoName = udoName;
            packageName = "jet.udos";
        }
        this.beanName = beanName;
        this.beanInfo = beanInfo;
        this.propertyNames = propertyNames;
        this.propertyTypes = propertyTypes;
        this.descriptors = descriptors;
        this.defaultValues = defaultValues;
        this.notUseStatuses = notUseStatuses;
        this.useBeanSize = useBeanSize;
        this.html = html;
        this.text = text;
        this.group = group;
        this.chart = chart;
        this.container = container;
        this.editors = editors;
        this.propertyGroups = propertyGroups;
        this.optDesign = optDesign;
	}

    /**
     * Writes the five classes, then the udo.ini registration, then the .udo file. An IOException
     * stops the sequence, and files written before it stay on disk. outIni registers the names
     * packageName.udoName plus each suffix, so it must match the class names produced by the
     * writers above.
     */
    public void outUDO()throws IOException
    {
        outTemplate();
        outRst();
        outCreator();
        outRender();
        outDesigner();
        outIni();
        writeUdoFile();
    }



    /**
     * Prints str after level tabs and returns the new depth. Callers must assign the result back
     * to level. An opening line (in true) is printed at the current depth and returns depth plus
     * one. A closing line (in false) decrements first, so it lines up with its opening brace. For
     * example, "{" at 0 prints with no tab and returns 1, and the matching "}" at 1 prints with no
     * tab and returns 0.
     */
    public static int outIndent(PrintStream out,String str,int level,boolean in)throws IOException
    {
        if(!in)
        {
            level--;
        }
        StringBuffer levelStr = new StringBuffer("");
        for(int i=0;i<level;i++)
        {
            levelStr.append('\t');
        }
        out.println(levelStr+str);
        if(in)
        {
            return level+1;
        }
        else
        {
            return level;
        }
    }

    /**
     * Prints str after level tab characters without changing the depth; a level of zero or less
     * prints no tabs.
     */
    public static void out(PrintStream out,String str,int level)throws IOException
    {
        StringBuffer levelStr = new StringBuffer("");
        for(int i=0;i<level;i++)
        {
            levelStr.append('\t');
        }
        out.println(levelStr+str);
    }


    /**
     * Writes udoName+"Tmpl".java. It declares one public field per used property and a constructor
     * that builds the property groups, sets default values and sets the size to 80 by 25. It also
     * adds optional overrides for bean sizing and group listening, plus getPrefix. The base class
     * is jet.report.JetRptDataContainer when container is set and JRObjectTemplate otherwise.
     */
    public void outTemplate()throws IOException
    {
        int level = 0;
        String javaName = udoName + "Tmpl";
        FileOutputStream fos = new FileOutputStream(javaName+".java");
        PrintStream out = new PrintStream(fos);
        out.println("package "+packageName+";");
        out.println("import jet.controls.*;");
        out.println("import jet.report.JRObjectTemplate;");

        if(container)
            out.println("public class "+javaName+" extends jet.report.JetRptDataContainer");
        else
            out.println("public class "+javaName+" extends JRObjectTemplate");
        level = outIndent(out,"{",level,true);
        if(chart)
            out(out, "public jet.report.JetChartProperty dataset = new jet.report.JetChartProperty(this,\"ChartDataSet\");",level);
        int count = propertyNames.size();
        for (int i = 0; i < count; i++)
        {
            if(!((Boolean)notUseStatuses.elementAt(i)).booleanValue())
            {
                // A JetFont property becomes four fields suffixed Face, Size, Italic and Bold. The
                // Rndr and Dsgn code reads them back under the same suffixed names.
                if (propertyTypes.elementAt(i).equals("JetFont"))
                {
                    out(out, "public " + propertyTypes.elementAt(i) + " " + propertyNames.elementAt(i) + "Face " + " = new JetFont(this, \"" + propertyNames.elementAt(i) + "Face\");", level);
                    out(out, "public " + "JetUnitNumber " + propertyNames.elementAt(i) + "Size" + " = new JetUnitNumber(this, \"" + propertyNames.elementAt(i) + "Size\");", level);
                    out(out, "public " + "JetBoolean " + propertyNames.elementAt(i) + "Italic" + " = new JetBoolean(this, \"" + propertyNames.elementAt(i) + "Italic\");", level);
                    out(out, "public " + "JetBoolean " + propertyNames.elementAt(i) + "Bold" + " = new JetBoolean(this, \"" + propertyNames.elementAt(i) + "Bold\");", level);
                }
                else
                {
                    // The Jet type name is used both as the field type and as the class
                    // constructed. For type JetColor and name "fg" this prints: public JetColor fg
                    // = new JetColor(this, "fg");
                    out(out, "public " + propertyTypes.elementAt(i) + " " + propertyNames.elementAt(i) + " = new " + propertyTypes.elementAt(i) + "(this, \"" + propertyNames.elementAt(i) + "\");", level);
                }
            }
        }
        out(out,"public "+javaName+"()",level);
        level = outIndent(out, "{", level, true);
        if (chart)
        {
            // The chart data group is inserted at position 0, ahead of the groups added below, and
            // the dataset field is placed in it.
            out(out, "addPropertyGroupAt(\"ChartData\",0);", level);
            out(out, "addPropertyToGroup(\"ChartDataSet\",\"ChartData\");", level);
            out.println();
        }
        // Emitted for every template, whatever the bean's properties are.
        out(out,"removePropertyFromGroup(\"Color\", \"Background\");",level);
        Enumeration groups = propertyGroups.keys();
        while (groups.hasMoreElements())
        {
            Object key = groups.nextElement();
            out(out,"addPropertyGroup(\"" + key + "\");",level);

            Vector propertyVector = (Vector)propertyGroups.get(key);
            for (int i = 0; i < propertyVector.size(); i++)
            {
                String propertyName = (String)propertyVector.elementAt(i);
                // A group entry is found by name in propertyNames, and that index selects its
                // type, default and editor. A name not found there prints a stack trace and is
                // skipped. A property flagged not-use is skipped without output, so it appears in
                // no group.
                int index = propertyNames.indexOf(propertyName);
                if (index == -1)
                {
                    new Exception().printStackTrace();
                    continue;
                }
                else if (((Boolean)notUseStatuses.elementAt(index)).booleanValue())
                {
                    continue;
                }
                else
                {
                    String type = (String)propertyTypes.elementAt(index);
                    Object initValue = defaultValues.elementAt(index);

                    // For a font, all four sub-properties join the group. Defaults are emitted
                    // only when the default is a java.awt.Font; its name, point size, italic flag
                    // and bold flag become the four set calls.
                    if (type.equals("JetFont"))
                    {
                        out(out,"addPropertyToGroup(\"" + propertyName + "Face\", \"" + key + "\");",level);
                        out(out,"addPropertyToGroup(\"" + propertyName + "Size\", \"" + key + "\");",level);
                        out(out,"addPropertyToGroup(\"" + propertyName + "Italic\", \"" + key + "\");",level);
                        out(out,"addPropertyToGroup(\"" + propertyName + "Bold\", \"" + key + "\");",level);
                        if (initValue != null && initValue instanceof Font)
                        {
                            Font f = (Font)initValue;
                            out(out,propertyName + "Face.set(\"" + f.getName() + "\");",level);
                            out(out,propertyName + "Size.set(" + f.getSize() + ");",level);
                            out(out,propertyName + "Italic.set(" + f.isItalic() + ");",level);
                            out(out,propertyName + "Bold.set(" + f.isBold() + ");",level);
                        }
                    }
                    else if (type.equals("JetColor"))
                    {
                        out(out,"addPropertyToGroup(\"" + propertyName + "\", \"" + key + "\");",level);
                        if (initValue != null && initValue instanceof Color)
                        {
                            Color c = (Color)initValue;
                            // getRGB includes the alpha byte. Opaque red gives 0xFFFF0000, printed
                            // as "new java.awt.Color(0xffff0000)". That is a valid negative int
                            // literal, and Color(int) ignores the alpha byte.
                            out(out,propertyName + ".set(new java.awt.Color(0x" + Integer.toHexString(c.getRGB()) + "));",level);
                        }
                    }
                    else if (type.equals("JetUnitNumber"))
                    {
                        out(out,"addPropertyToGroup(\"" + propertyName + "\", \"" + key + "\");",level);
                        if (initValue != null && initValue instanceof Number)
                        {
                            Number num = (Number)initValue;
                            // The default is truncated to an int, so 12.7 is emitted as set(12).
                            out(out,propertyName + ".set(" + num.intValue() + ");",level);
                        }
                    }
                    else
                    {
                        out(out,"addPropertyToGroup(\"" + propertyName + "\", \"" + key + "\");",level);
                        PropertyEditor editor = (PropertyEditor)editors.elementAt(index);
                        // For JetCustomerProperty with an editor, only the editor's class name is
                        // emitted for the generated property to use. No default value is written
                        // in this branch.
                        if (type.equals("JetCustomerProperty") && editor != null)
                        {
                            out(out,propertyName + ".setEditor(\"" + editor.getClass().getName() + "\");",level);
                        }
                        else if (editor != null && editor.getTags() != null)
                        {
                            String[] tags = editor.getTags();
                            if (type.equals("JetStringList"))
                            {
                                // The generated block is wrapped in braces so that each
                                // JetStringList property declares its own local v. Without them,
                                // two string-list properties in one constructor would redeclare v.
                                out(out,"{java.util.Vector v = new java.util.Vector();",level);
                                for (int t = 0; t < tags.length; t++)
                                {
                                    out(out,"v.addElement(\"" + tags[t] + "\");",level);
                                }
                                out(out,propertyName + ".setList(v);}",level);

                                if (initValue != null && initValue instanceof String)
                                {
                                    String str = (String)initValue;
                                    out(out,propertyName + ".set(\"" + str + "\");",level);
                                }
                            }
                            else if (type.equals("JetEnumeration"))
                            {
                                // Each tag is fed to the editor with setAsText, and the editor's
                                // resulting getValue is emitted as the Integer paired with that
                                // tag. This changes the editor's current value as a side effect.
                                for (int t = 0; t < tags.length; t++)
                                {
                                    editor.setAsText(tags[t]);
                                    out(out,propertyName + ".add(\"" + tags[t] + "\", new Integer(" + editor.getValue() + "));",level);
                                    if (initValue != null)
                                    {
                                        out(out,propertyName + ".set(new Integer(" + initValue + "));",level);
                                    }
                                }
                            }
                            else if(initValue != null &&
                                !type.equals("JetColumnName"))
                            {
                            	if(initValue instanceof Number)
                            	{
                            		out(out,propertyName + ".set(" + ((Number)initValue).intValue() + ");",level);
                            	}
                            	else if(initValue instanceof String)
                            	{
                            		out(out,propertyName + ".set(\"" + initValue.toString() + "\");",level);
                            	}
                            	else if(initValue instanceof Boolean)
                            	{
                            		out(out,propertyName + ".set(" + ((Boolean)initValue).booleanValue() + ");",level);
                            	}
                            }
                        }
                        else if(initValue != null &&
                            !type.equals("JetColumnName"))
                        {
                        	if(initValue instanceof Number)
                        	{
                        		out(out,propertyName + ".set(" + ((Number)initValue).intValue() + ");",level);
                        	}
                        	else if(initValue instanceof String)
                        	{
                        		out(out,propertyName + ".set(\"" + initValue.toString() + "\");",level);
                        	}
                        	else if(initValue instanceof Boolean)
                        	{
                        		out(out,propertyName + ".set(" + ((Boolean)initValue).booleanValue() + ");",level);
                        	}
                        }
                    }
                }
            }
            // Blank line between groups in the generated constructor.
            out.println();
        }
        // The default size is emitted after all group defaults, so it wins over any width or
        // height set earlier in the constructor.
        out(out,"width.set(80);",level);
        out(out,"height.set(25);",level);
        level = outIndent(out, "}", level, false);
        // useBeanSize adds an override returning true from isGetPreferredSizeFromRender; when it
        // is false the inherited method stays in effect.
        if (useBeanSize)
        {
            out(out,"public boolean isGetPreferredSizeFromRender()",level);
            level = outIndent(out, "{", level, true);
            out(out,"return true;",level);
            level = outIndent(out, "}", level, false);
        }
        if(group)
        {
            out(out,"public boolean isGroupListener()",level);
            level = outIndent(out, "{", level, true);
            out(out,"return true;",level);
            level = outIndent(out, "}", level, false);
        }
        out(out,"public String getPrefix()",level);
        level = outIndent(out, "{", level, true);
        // The generated prefix is whatever the template's UDOName property holds, as text. The
        // Dsgn popup menu shows it as its first item.
        out(out,"return nameToProperty(\"UDOName\").toString();",level);
        level = outIndent(out, "}", level, false);

        level = outIndent(out, "}", level, false);
        out.close();
        fos.close();
    }


    /**
     * Writes udoName+"Rslt".java. The class extends DSContainer when container is set and
     * JRVisiableResult otherwise, and has an empty constructor. It also gets an optional
     * getChartDataset and stub methods for HtmlGeneratable or TextGeneratable when html or text is
     * set.
     */
    public void outRst()throws IOException
    {
        int level = 0;
        String javaName = udoName+"Rslt";
        FileOutputStream fos = new FileOutputStream(javaName+".java");
        PrintStream out = new PrintStream(fos);

        out.println("package "+packageName+";");
        out.println("import jet.connect.Record;");
        out.println("import jet.connect.DbValue;");
        out.println("import jet.util.*;");
        out.println("import jet.datastream.*;");

        if(chart)
        {
            out.println("import java.util.*;");
            out.println("import jet.udo.*;");
        }

        // The chart flag only adds imports here; the base class depends on container alone in both
        // branches.
        if(chart)
        {
            out.println("import java.util.*;");
            out.println("import java.io.*;");
            if(container)
                out.println("public class "+javaName+" extends DSContainer");
            else
                out.println("public class "+javaName+" extends JRVisiableResult");
        }
        else if(container)
            out.println("public class "+javaName+" extends DSContainer");
        else
            out.println("public class "+javaName+" extends JRVisiableResult");

        level = outIndent(out,"{",level,true);
        out(out,"public "+javaName+"()",level);
        level = outIndent(out,"{",level,true);
        level = outIndent(out,"}",level,false);

        // writeChartDataset receives a copy of level and closes every brace it opens, so the
        // caller's depth is unchanged afterwards.
        if(chart)
            writeChartDataset(out,level);

        // delegate is false, so non-void interface methods get "return null;" and void ones get an
        // empty body.
        if(html)
            parseClass(HtmlGeneratable.class,out,level,false);
        if(text)
            parseClass(TextGeneratable.class,out,level,false);

        level = outIndent(out,"}",level,false);
        out.close();
        fos.close();
    }

    /**
     * Emits getChartDataset, which looks up the "ChartDataSet" property declared by the Tmpl class
     * when chart is set.
     */
    private void writeChartDataset(PrintStream out, int level) throws IOException
    {
        out(out,"public DSChartDataset getChartDataset()",level);
        level = outIndent(out,"{",level,true);
        out(out,"return ChartDataTool.getChartDataset(this,\"ChartDataSet\");",level);
        level = outIndent(out,"}",level,false);

    }

    /**
     * Writes udoName+"Crtr".java. Its createJRObjectResult builds a new instance of the Rslt class
     * and attaches the template passed in; the record argument is not used. With group set, the
     * class also implements JRGroupListener through stubs from parseClass.
     */
    public void outCreator()throws IOException
    {
        int level = 0;
        String tmplName = udoName;
        String javaName = udoName+"Crtr";
        FileOutputStream fos = new FileOutputStream(javaName+".java");
        PrintStream out = new PrintStream(fos);

        out.println("package "+packageName+";");
        out.println("import jet.udo.*;");
        out.println("import jet.connect.*;");
        out.println("import jet.report.*;");
        out.println("import jet.datastream.*;");

        if(group)
            out.println("public class "+javaName+" implements JRObjectResultCreator, JRGroupListener");
        else
            out.println("public class "+javaName+" implements JRObjectResultCreator");
        level = outIndent(out,"{",level,true);
        out(out,"public "+javaName+"()",level);
        level = outIndent(out,"{",level,true);
        level = outIndent(out,"}",level,false);
        out(out,"public JRObjectResult createJRObjectResult(JRObjectTemplate rpt, Record record)",level);
        level = outIndent(out,"{",level,true);
        // tmplName holds udoName itself, so this names the Rslt class written by outRst in the
        // same package.
        out(out,"JRObjectResult rst = new "+tmplName+"Rslt();",level);
        out(out,"rst.setTemplate(rpt);",level);
        out(out,"return rst;",level);
        level = outIndent(out,"}",level,false);
        if(group)
            parseClass(JRGroupListener.class,out,level,false);
        level = outIndent(out,"}",level,false);
        out.close();
        fos.close();
    }

    /**
     * Writes udoName+"Rndr".java, a subclass of the bean class itself. Its setProperty pushes each
     * used template property into the bean through the bean's write method, so the bean renders
     * with report values. actionPerformed runs each action command as a jet.util.JURL. A container
     * adds createChildren, delegated to JRContainerImpl.
     */
    public void outRender()throws IOException
    {
        int level = 0;
        String tmplName = udoName;
        String javaName = udoName+"Rndr";
        FileOutputStream fos = new FileOutputStream(javaName+".java");
        PrintStream out = new PrintStream(fos);

        out.println("package "+packageName+";");
        out.println("import jet.udo.*;");
        out.println("import jet.connect.*;");
        out.println("import jet.util.*;");

        out.println("import java.awt.*;");
        out.println("import java.awt.event.*;");
        out.println("import jet.datastream.*;");
        out.println("import jet.thinviewer.*;");

        if(container)
            out.println("public class "+javaName+" extends "+beanName+" implements JRObjectRender,JReportContainerable, ActionListener");
        else
            out.println("public class "+javaName+" extends "+beanName+" implements JRObjectRender, ActionListener");
        level = outIndent(out,"{",level,true); //class
        out(out,"public "+javaName+"()",level);
        level = outIndent(out,"{",level,true); //constructor

        // The generated constructor registers itself as action listener only when a property named
        // "actionCommand" exists, which ties the JURL handling below to beans that expose that
        // property.
        if(propertyNames.contains("actionCommand"))
        	out(out,"addActionListener(this);",level);
        level = outIndent(out,"}",level,false); //constructor

        out(out, "public void actionPerformed(ActionEvent e)", level);
        level = outIndent(out,"{",level,true);
        out(out, "String cmd = e.getActionCommand();",level);
        out(out, "try{",level);
        // The whole action command string is handed to JURL and executed; any exception is printed
        // and not rethrown.
        out(out, "\tnew jet.util.JURL(cmd).exec();",level);
        out(out, "}catch(Exception exp){",level);
        out(out, "\texp.printStackTrace();",level);
        out(out, "}",level);

        level = outIndent(out,"}",level,false);

        if(container)
        {
            out(out,"public void createChildren(DSContainer dsContainer)",level);
            level = outIndent(out,"{",level,true);
            out(out, "new JRContainerImpl(this).createChildren(dsContainer);",level);
            level = outIndent(out,"}",level,false);
        }
        out(out,"public void setProperty(jet.util.PropertySetable dsPropSet)", level);
        level = outIndent(out, "{", level, true);
        // The one-argument form casts its argument to the Rslt class and forwards it with that
        // result's record. Exceptions from the two-argument form are swallowed in the generated
        // code.
        out(out, tmplName+"Rslt rst = "+"("+tmplName+"Rslt)dsPropSet;", level);
        out(out, "try{", level);
        out(out, "setProperty(dsPropSet, rst.getRecord());", level);
        out(out, "}catch(Exception e){};", level);
        level = outIndent(out, "}", level, false);
        out(out,"public void setProperty(jet.util.PropertySetable dsPropSet, Record record)", level);
        level = outIndent(out, "{", level, true);
        out(out, tmplName+"Rslt rst = "+"("+tmplName+"Rslt)dsPropSet;", level);
        // One braced block is emitted per used property, so locals such as num or s never clash
        // between properties. Each used property's descriptor must have a write method, because
        // m.getName() is called on it. Types not matched by any branch below, such as
        // JetURLCommand, produce no code here.
        int count = propertyNames.size();
        for (int j = 0; j < count; j++)
        {
            if(!((Boolean)notUseStatuses.elementAt(j)).booleanValue())
            {
                String type = (String)propertyTypes.elementAt(j);
                PropertyDescriptor descriptor = (PropertyDescriptor)descriptors.elementAt(j);
                Method m = descriptor.getWriteMethod();

                if(type.equals("JetFont"))
                {
                    String sizeStr = propertyNames.elementAt(j) + "Size";
                    String faceStr = propertyNames.elementAt(j) + "Face";
                    String italicStr = propertyNames.elementAt(j) + "Italic";
                    String boldStr = propertyNames.elementAt(j) + "Bold";
                    // The generated font code starts from PLAIN and ORs in BOLD and ITALIC from
                    // the two Boolean sub-properties. It reads the size from the Size sub-property
                    // and gets the Font from FontSets.
                    out(out, "{String fontName = (String)((Propertiable)dsPropSet.getPropertyByName(\""+faceStr+"\")).getObject();", level);
                    out(out, "int fontStyle = Font.PLAIN;", level);
                    out(out, "if ( ((Boolean)((Propertiable)dsPropSet.getPropertyByName(\""+boldStr+"\")).getObject()).booleanValue() )", level);
                    out(out, "\tfontStyle |= Font.BOLD;", level);
                    out(out, "if ( ((Boolean)((Propertiable)dsPropSet.getPropertyByName(\""+italicStr+"\")).getObject()).booleanValue() )", level);
                    out(out, "fontStyle |= Font.ITALIC;", level);
                    out(out, "int fontSize = ((Integer)((Propertiable)dsPropSet.getPropertyByName(\""+sizeStr+"\")).getObject()).intValue();", level);
                    // At run time sizes are converted with the result's resolution, unlike the
                    // designer code, which calls the single-argument conversion.
                    out(out, "fontSize = guitools.toolkit.Unit.convertUnitToPixel(fontSize ,rst.getResolution());", level);
                    out(out, "Font font = FontSets.getFont(fontName, fontStyle, fontSize);", level);
                    out(out, m.getName()+"(font);}", level);
                }
                else if(type.equals("JetColor"))
                {
                    out(out, "{Color c = (Color)((Propertiable)dsPropSet.getPropertyByName(\""+propertyNames.elementAt(j)+"\")).getObject();", level);
                    out(out, m.getName()+"(c);}", level);
                }
                else if(type.equals("JetUnitNumber"))
                {
                    out(out, "{int num = ((Integer)((Propertiable)dsPropSet.getPropertyByName(\""+propertyNames.elementAt(j)+"\")).getObject()).intValue();", level);
                    out(out, "num = guitools.toolkit.Unit.convertUnitToPixel(num,rst.getResolution());", level);
                    out(out, m.getName()+"(num);}", level);
                }
                else if(type.equals("JetBoolean"))
                {
                    out(out, "{boolean b = ((Boolean)((Propertiable)dsPropSet.getPropertyByName(\""+propertyNames.elementAt(j)+"\")).getObject()).booleanValue();", level);
                    out(out, m.getName()+"(b);}", level);
                }
                else if(type.equals("JetNumber"))
                {
                    out(out, "{int num = ((Integer)((Propertiable)dsPropSet.getPropertyByName(\""+propertyNames.elementAt(j)+"\")).getObject()).intValue();", level);
                    out(out, m.getName()+"(num);}", level);
                }
                else if(type.equals("JetEnumeration"))
                {
                    out(out, "{int num = ((Integer)((Propertiable)dsPropSet.getPropertyByName(\""+propertyNames.elementAt(j)+"\")).getObject()).intValue();", level);
                    out(out, m.getName()+"(num);}", level);
                }
                else if(type.equals("JetColumnName"))
                {
                    out(out, "{String s = (String)((Propertiable)dsPropSet.getPropertyByName(\""+propertyNames.elementAt(j)+"\")).getObject();",level);
                    // A JetColumnName property holds a column name, and the bean receives that
                    // column's cell from the current record. The conversion follows the bean
                    // property's Java type. For an int property with cell "42", new
                    // Integer("42").intValue() passes 42. Types other than int, boolean, float and
                    // double receive the cell's text.
                    out(out, "DbValue v = record.getCell(s);",level);
                    String valueStr;
                    Class type2 = descriptor.getPropertyType();
                    if ( type2 == int.class )
                          valueStr="new Integer(v.toString()).intValue()";
                    else if(type2 == boolean.class )
                          valueStr="new Boolean(v.toString()).booleanValue()";
                    else if(type2 == float.class )
                          valueStr="new Float(v.toString()).floatValue()";
                    else if(type2 == double.class )
                          valueStr="new Double(v.toString()).doubleValue()";
                    else
                          valueStr="v.toString()";
                    out(out, m.getName()+"("+valueStr+");}",level);
                }
                else if(type.equals("JetImgProperty"))
                {
                        out(out, "{Image i = (Image)((Propertiable)dsPropSet.getPropertyByName(\"" + propertyNames.elementAt(j) + "\")).getObject();",level);
                        out(out,m.getName()+"(i);}",level);
                }
                else if (type.equals("JetString") || type.equals("JetStringList"))
                {
                    out(out, "{Propertiable prop = dsPropSet.getPropertyByName(\"" + propertyNames.elementAt(j) + "\");",level);
                    out(out, "String s = (String)prop.getObject();",level);
                    // When the property reports it was changed by another source, the string is
                    // re-encoded to ISO-8859-1 bytes and decoded with the platform default charset
                    // before the bean receives it. Failures leave s unchanged.
                    out(out, "if(prop.isChangeByOther()){",level);
                    out(out, "try{s = new String(s.getBytes(\"8859_1\"));}catch(Exception e){}}",level);
                    out(out,m.getName()+"(s);}",level);
                }
                else if(type.equals("JetCustomerProperty"))
                {
                    out(out, "{Object o = "+"((Propertiable)dsPropSet.getPropertyByName(\""+propertyNames.elementAt(j)+"\")).getObject();",level);
                    out(out, "if(o != null)",level);
                    // The object is cast to the write method's first parameter type, using
                    // getParamType to turn an array descriptor into source syntax. A null value
                    // leaves the bean untouched.
                    out(out,m.getName()+"(("+getParamType(m,0)+")o);}",level);
                }

            }
        }
        // Closes the two-argument setProperty, then the class.
        level = outIndent(out, "}", level, false);
        level = outIndent(out,"}",level,false);
        out.close();
        fos.close();
    }

    /**
     * Writes udoName+"Dsgn".java, a bean subclass used in the designer. It keeps an impl helper
     * and the template peer. setRptPeer copies template values into the bean much as the Rndr
     * class does, but without resolution and without record data. It also emits the popup menu,
     * paint and notify hooks, and empty mouse handlers. parseClass adds EditablePeer or
     * EdContainerPeer methods that delegate to impl.
     */
    public void outDesigner()throws IOException
    {
        int level = 0;
        String javaName = udoName+"Dsgn";
        FileOutputStream fos = new FileOutputStream(javaName+".java");
        PrintStream out = new PrintStream(fos);

        out.println("package "+packageName+";");
        out.println("import jet.udo.*;");
        out.println("import jet.connect.*;");
        out.println("import jet.util.*;");
        out.println("import java.awt.*;");
        out.println("import jet.datastream.*;");
        out.println("import guitools.toolkit.*;");
        out.println("import jet.report.JRObjectTemplate;");
        out.println("import java.awt.event.*;");
        out.println("import jet.report.ide.*;");
        out.println("import jet.*;");

        if(container)
            out.println("public class "+javaName+" extends "+beanName+" implements JRObjectEditor, EdContainerPeer, MouseListener");
        else
            out.println("public class "+javaName+" extends "+beanName+" implements JRObjectEditor, EditablePeer, MouseListener");

        level = outIndent(out,"{",level,true); //class
        // The impl type must match the peer interface chosen above, because the delegating methods
        // emitted by parseClass call it through impl.
        if(container)
            out(out,"EContainerImpl impl;",level);
        else
            out(out,"EPeerImpl impl;",level);
        out(out,"JRObjectTemplate peer;",level);

        out(out,"public "+javaName+"()",level);
        level = outIndent(out,"{",level,true); //constructor
        if(container)
            out(out,"impl = new EContainerImpl(this);",level);
        else
            out(out,"impl = new EPeerImpl(this);",level);
        level = outIndent(out,"}",level,false); //constructor

        out(out,"public void setReportPeer(JRObjectTemplate peer)",level);
        level = outIndent(out,"{",level,true);
        // setReportPeer is the exception-free entry point; any exception from setRptPeer is
        // dropped in the generated code.
        out(out,"try{",level);
        out(out,"setRptPeer(peer);",level);
        out(out,"}catch(Exception r){};",level);
        level = outIndent(out,"}",level,false);



        out(out,"public void setRptPeer(JRObjectTemplate peer) throws Exception",level);
        level = outIndent(out,"{",level,true);
        // The generated setRptPeer stores the peer before anything else, because getReportPeer and
        // the generated propertiesChanged read it. It then hands the peer to impl and takes the
        // bounds from the template.
        out(out,"this.peer = peer;",level);
        out(out,"impl.setOwner(peer);",level);
        out(out,"setBounds(peer.getBound());",level);

        int count = propertyNames.size();
        for (int i = 0; i < count; i++)
        {
            if(!((Boolean)notUseStatuses.elementAt(i)).booleanValue())
            {
                String type = (String)propertyTypes.elementAt(i);
                PropertyDescriptor descriptor = (PropertyDescriptor)descriptors.elementAt(i);
                Method m = descriptor.getWriteMethod();

                // Same per-type mapping as in outRender, reading from peer instead of a
                // data-stream property set.
                if(type.equals("JetFont"))
                {
                    String sizeStr = propertyNames.elementAt(i) + "Size";
                    String faceStr = propertyNames.elementAt(i) + "Face";
                    String italicStr = propertyNames.elementAt(i) + "Italic";
                    String boldStr = propertyNames.elementAt(i) + "Bold";
                    out(out, "{String fontName = (String)((Propertiable)peer.getPropertyByName(\""+faceStr+"\")).getObject();", level);
                    out(out, "int fontStyle = Font.PLAIN;", level);
                    out(out, "if ( ((Boolean)((Propertiable)peer.getPropertyByName(\""+boldStr+"\")).getObject()).booleanValue() )", level);
                    out(out, "\tfontStyle |= Font.BOLD;", level);
                    out(out, "if ( ((Boolean)((Propertiable)peer.getPropertyByName(\""+italicStr+"\")).getObject()).booleanValue() )", level);
                    out(out, "fontStyle |= Font.ITALIC;", level);
                    out(out, "int fontSize = ((Integer)((Propertiable)peer.getPropertyByName(\""+sizeStr+"\")).getObject()).intValue();", level);
                    out(out, "fontSize = guitools.toolkit.Unit.convertUnitToPixel(fontSize );", level);
                    out(out, "Font font = FontSets.getFont(fontName, fontStyle, fontSize);", level);
                    out(out, m.getName()+"(font);}", level);
                }
                else if(type.equals("JetColor"))
                {
                    out(out, "{Color c = (Color)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(i)+"\")).getObject();", level);
                    out(out, m.getName()+"(c);}", level);
                }
                else if(type.equals("JetUnitNumber"))
                {
                    out(out, "{int num = ((Integer)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(i)+"\")).getObject()).intValue();", level);
                    out(out, "num = guitools.toolkit.Unit.convertUnitToPixel(num);", level);
                    out(out, m.getName()+"(num);}", level);
                }
                else if(type.equals("JetBoolean"))
                {
                    out(out, "{boolean b = ((Boolean)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(i)+"\")).getObject()).booleanValue();", level);
                    out(out, m.getName()+"(b);}", level);
                }
                else if(type.equals("JetNumber"))
                {
                    out(out, "{int num = ((Integer)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(i)+"\")).getObject()).intValue();", level);
                    out(out, m.getName()+"(num);}", level);
                }
                else if(type.equals("JetEnumeration"))
                {
                    out(out, "{int num = ((Integer)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(i)+"\")).getObject()).intValue();", level);
                    out(out, m.getName()+"(num);}", level);
                }
                else if(type.equals("JetColumnName"))
                {
                    // column values only exist at run time
                }
                else if(type.equals("JetImgProperty"))
                {
                        out(out, "{Image i = (Image)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(i)+"\")).getObject();", level);
                        out(out,m.getName()+"(i);}",level);
                }
                else if (type.equals("JetString") || type.equals("JetStringList"))
                {
                    // Unlike the Rndr code, design-time strings are passed on without the
                    // ISO-8859-1 re-decoding.
                    out(out, "{String s = (String)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(i)+"\")).getObject();",level);
                    out(out,m.getName()+"(s);}",level);
                }
                else if(type.equals("JetCustomerProperty"))
                {
                    out(out, "{Object o = "+"((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(i)+"\")).getObject();",level);
                    out(out, "if(o != null)",level);
                    out(out,m.getName()+"(("+getParamType(m,0)+")o);}",level);
                }
            }
        }
        level = outIndent(out,"}",level,false);

        out(out,"public JRObjectTemplate getReportPeer()",level);
        level = outIndent(out,"{",level,true);
        out(out,"return peer;",level);
        level = outIndent(out,"}",level,false);
        // The generated menu starts with the template's prefix and adds fixed edit and ordering
        // items. Moving back is disabled when isBack() is true and moving forward when isFront()
        // is true. It always returns true.
        out(out,"public boolean setupPopupMenu(PopupMenu menu)",level);
        level = outIndent(out,"{",level,true);
        out(out,"menu.add(getReportPeer().getPrefix());",level);
        out(out,"menu.addSeparator();",level);
        out(out,"menu.add(\"cut\");",level);
        out(out,"menu.add(\"copy\");",level);
        out(out,"menu.addSeparator();",level);
        out(out,"menu.add(\"delete\");",level);
        out(out,"menu.addSeparator();",level);
        out(out,"MenuItem item1= new MenuItem(\"backward\");",level);
        out(out,"menu.add(item1);",level);
        out(out,"MenuItem item2= new MenuItem(\"toback\");",level);
        out(out,"menu.add(item2);",level);
        out(out,"MenuItem item3= new MenuItem(\"forward\");",level);
        out(out,"menu.add(item3);",level);
        out(out,"MenuItem item4 = new MenuItem(\"tofront\");",level);
        out(out,"menu.add(item4);",level);
        out(out,"menu.addSeparator();",level);
        out(out,"menu.add(\"inspector\");",level);
        out(out,"",level);
        out(out,"if (isBack()) ",level);
        out(out,"{",level);
        out(out,"    item1.setEnabled(false);",level);
        out(out,"    item2.setEnabled(false);",level);

        out(out,"}",level);
        out(out,"if (isFront()) {",level);
        out(out,"    item3.setEnabled(false);",level);
        out(out,"    item4.setEnabled(false);",level);
        out(out,"}",level);
        out(out,"return true;",level);
        level = outIndent(out,"}",level,false);

        out(out,"public void paint(Graphics g)",level);
        level = outIndent(out,"{",level,true);
        out(out,"super.paint(g);",level);
        // The marks are painted after the bean's own painting, so they appear on top of it.
        out(out,"paintMarks(g);",level);
        level = outIndent(out,"}",level,false);

        out(out,"public void addNotify()",level);
        level = outIndent(out,"{",level,true);
        // The paint board is attached before the bean's native peer is created and cleared only
        // after it is removed.
        out(out,"impl.setTPB(impl.getPaintBoard());",level);
        out(out,"super.addNotify();",level);
        level = outIndent(out,"}",level,false);

        out(out,"public void removeNotify()",level);
        level = outIndent(out,"{",level,true);
        out(out,"super.removeNotify();",level);
        out(out,"impl.setTPB(null);",level);
        level = outIndent(out,"}",level,false);

        // The five MouseListener methods are emitted with empty bodies.
        out(out,"public void mouseClicked(MouseEvent e)",level);
        level = outIndent(out,"{",level,true);
        level = outIndent(out,"}",level,false);
        out(out,"public void mousePressed(MouseEvent e)",level);
        level = outIndent(out,"{",level,true);
        level = outIndent(out,"}",level,false);
        out(out,"public void mouseReleased(MouseEvent e)",level);
        level = outIndent(out,"{",level,true);
        level = outIndent(out,"}",level,false);
        out(out,"public void mouseEntered(MouseEvent e)",level);
        level = outIndent(out,"{",level,true);
        level = outIndent(out,"}",level,false);
        out(out,"public void mouseExited(MouseEvent e)",level);
        level = outIndent(out,"{",level,true);
        level = outIndent(out,"}",level,false);
        // delegate is true, so each void interface method calls impl with the same arguments and
        // each non-void one returns impl's result. A method named propertiesChanged gets the body
        // from writePropertiesChanged instead.
        if(container)
            parseClass(EdContainerPeer.class,out,level,true);
        else
            parseClass(EditablePeer.class,out,level,true);
        level = outIndent(out,"}",level,false); //class
        out.close();
        fos.close();
    }


    /**
     * Registers the five class names in libPath+"udo.ini" unless an entry already exists. Opening
     * the RandomAccessFile in "rw" mode creates the file when it does not exist. The scan reads to
     * the end or to the first match, and a new Begin/name/template/.../End block is appended only
     * when no name line matched.
     */
    public void outIni()throws IOException
    {
        boolean accessed = false;
        String iniName = JReportBeanImporter.libPath+"udo.ini";
        RandomAccessFile raf = new RandomAccessFile(iniName,"rw");

        String line;
        StringTokenizer tk;
        String varName, varValue;
        while ( (line = raf.readLine()) != null){
            line = line.trim();
            // Blank lines and the Begin and End markers are skipped. Every other line must have
            // text on both sides of an '=' sign, or the second nextToken throws
            // NoSuchElementException and no entry is written.
            if (line!=null && line.length()!=0 && !line.equalsIgnoreCase("Begin") && !line.equalsIgnoreCase("End")){
                tk = new StringTokenizer(line,"=");
                varName = tk.nextToken().trim();
                varValue = tk.nextToken().trim();
                // Only the simple udoName is compared, ignoring case, so an entry with the same
                // stem in another package counts as already registered.
                if (varName.equalsIgnoreCase("name") && udoName.equalsIgnoreCase(varValue)){
                    accessed = true;
                    break;
                }
            }
        }
        raf.close();
        raf = null;

        if (!accessed){
            // The second argument opens the file in append mode, so existing entries are kept and
            // the new block goes at the end.
            FileOutputStream fos = new FileOutputStream(iniName,true);
            PrintStream out = new PrintStream(fos);
            out.println("Begin");
            out.println("name=" + udoName);
            out.println("template=" + packageName +"."+ udoName + "Tmpl");
            out.println("resultobject="+packageName +"."+ udoName + "Rslt");
            out.println("resultcreator="+packageName +"."+ udoName + "Crtr");
            out.println("resultviewer="+packageName +"."+udoName + "Rndr");
            out.println("objecteditor="+packageName +"."+udoName + "Dsgn");
            out.println("End");
            out.close();
            out = null;
            fos.close();
            fos = null;
        }
    }

    /**
     * Writes udoName+".udo", recording the bean, the flags and every group with its members' Jet
     * types and not-use flags. The local udoName names the file, while this.udoName is the stem.
     */
    private void writeUdoFile()throws IOException
    {
        String udoName = this.udoName+".udo";
        FileOutputStream fos = new FileOutputStream(udoName);
        PrintStream out = new PrintStream(fos);
        out.println("beanName=" + beanName);
        // The package is omitted when it is the default. For stem Chart in jet.udos this writes
        // "udoName=Chart", and in package a.b it writes "udoName=a.b.Chart". Either form splits
        // back to the same stem and package in the constructor.
        out.println("udoName=" + (packageName.equals("jet.udos")?this.udoName:packageName+"."+this.udoName));
        out.println();
        out.println("useBeanSize=" + useBeanSize);
        out.println("html=" + html);
        out.println("text=" + text);
        out.println("group=" + group);
        out.println("chart=" + chart);
        out.println("container=" + container);
        out.println("OptDesign="+optDesign);
        out.println();

        Enumeration groups = propertyGroups.keys();
        while (groups.hasMoreElements())
        {
            // Group keys must be Strings here; outTemplate only concatenates them.
            String key = (String)groups.nextElement();
            out.println("propertyGroupName=" + key);
            out.println();
            Vector v = (Vector)propertyGroups.get(key);
            for(int i=0;i<v.size();i++)
            {
                String propertyName = (String)v.elementAt(i);
                // A group member that is missing from propertyNames gives an index of -1 and is
                // skipped, as outTemplate also does.
                int index = propertyNames.indexOf(propertyName);
                if (index == -1)
                    continue;
                String jetPropertyName = (String)propertyTypes.elementAt(index);
                boolean notUse = ((Boolean)notUseStatuses.elementAt(index)).booleanValue();
                out.println("propertyName=" + propertyName);
                out.println("jetPropertyName=" + jetPropertyName);
                out.println("notUseStatus=" + notUse);
                out.println();
            }
        }
        out.close();
        fos.close();
    }

    /**
     * Emits one public method for each method declared by c, then moves through interfaces. After
     * c, it takes c's direct interfaces in order. When that list is used up, it loads the
     * interfaces of the last one visited and continues. It stops when there are none or the next
     * class is not an interface. Bodies depend on delegate: calls to impl, or empty and
     * return-null stubs. propertiesChanged is always handled separately. level comes back
     * balanced, so the caller's depth is unchanged.
     */
    public void parseClass(Class c,PrintStream out,int level,boolean delegate)throws IOException
    {
        Method[] ms;

        int s = 0;

        Class[] iFaces = new Class[0];
        boolean hasParent;

        do{

            ms = c.getDeclaredMethods();
            for(int i=0;i<ms.length;i++)
            {
                // An object-array type name such as "[Ljava.lang.String;" becomes
                // "java.lang.String[]". Here the result is only compared with "void".
                String returnValue = ms[i].getReturnType().getName();
                if(returnValue.startsWith("[L"))
                    returnValue = returnValue.substring(2,returnValue.length()-1)+"[]";
                String mString = getMethodDeclare(ms[i]);
                // Argument names match the param0, param1 ... names in the declaration from
                // getMethodDeclare, so the delegated call passes every parameter through in order.
                String params = initParams(ms[i],false);
                out(out,mString,level);
                level = outIndent(out,"{",level,true);
                // propertiesChanged is matched ignoring case. Its body refers to param0, the first
                // parameter as named by initParams, and calls repaint afterwards.
                if(ms[i].getName().equalsIgnoreCase("propertiesChanged"))
                {
                    writePropertiesChanged(out, level);
                    out(out, "repaint();",level);
                }
                else if(returnValue.equals("void"))
                {
                    if(delegate)
                        out(out,"impl."+ms[i].getName()+"("+params+");",level);
                }
                else
                {
                    if(delegate)
                        out(out,"return impl."+ms[i].getName()+"("+params+");",level);
                    else
                        out(out,"return null;",level);
                }
                level = outIndent(out,"}",level,false);
            }
            // walk the interfaces of the current class, reloading them when a list is exhausted
            hasParent = (s != 0) && (s != iFaces.length);
            if(!hasParent)
            {
                iFaces = c.getInterfaces();
                s = 0;
            }
            if(iFaces == null || iFaces.length == 0)
                c = null;
            else
                c = iFaces[s++];
        }
        while(c != null && c.isInterface());
    }

    /**
     * Builds the signature line from reflection. A method void f(int, String) gives "public void
     * f(int param0, java.lang.String param1)". No throws clause is added.
     */
    public static String getMethodDeclare(Method m)
    {
        return "public " + m.getReturnType().getName()+" "+ m.getName() + "(" + initParams(m, true) + ")";
    }

    /**
     * Names parameters param0 to param(n-1). With containType true each name is prefixed by its
     * type, giving "int param0, java.lang.String param1"; with false it gives "param0, param1" for
     * use as call arguments. A method with no parameters gives an empty string.
     */
    public static String initParams(Method m, boolean containType)
    {
         Class[] types = m.getParameterTypes();
         StringBuffer params = new StringBuffer();
         for(int i = 0; i < types.length; i++)
         {
             if(containType)
                 params.append(types[i].getName()+" ");
             params.append("param"+i);
             if(i < types.length-1)
                 params.append(", ");
         }
         return params.toString();
    }

    /**
     * Returns the i-th parameter type name in a form usable in a cast, turning "[Lx;" into "x[]".
     * i must be below the parameter count, or the array access throws.
     */
    public static String getParamType(Method m, int i)
    {
        Class[] types = m.getParameterTypes();
        String s = types[i].getName();
        if(s.startsWith("[L"))
            s = s.substring(2, s.length() - 1)+"[]";
        return s;
    }

    /**
     * Without optDesign, the generated code calls setReportPeer(peer) to reapply all properties,
     * and a block comment opened here and closed at the end hides the per-property code. With
     * optDesign that call is commented out with //, and only the properties named in param0's list
     * are reapplied.
     */
    void writePropertiesChanged(PrintStream out, int level)throws IOException
    {
        if (!optDesign)
        {
            out(out, "setReportPeer(peer);", level);
            out(out, "/*For optimize designer", level);
        }
        else
        {
            out(out, "//setReportPeer(peer);", level);
        }
        out(out, "try{", level);

        int count = propertyNames.size();

        out(out, "java.util.Vector propertiesName = param0.getPropertiesName();", level);
        // A change to X, Y, Width or Height resets the bean's bounds from the template. The
        // per-property tests that follow are chained to this if with else-if, so after a geometry
        // change none of them runs.
        out(out, "if( (propertiesName.contains(\"X\") || propertiesName.contains(\"Y\") || propertiesName.contains(\"Width\") || propertiesName.contains(\"Height\")) )", level);
        out(out, "{", level);
        out(out, "\tsetBounds(getReportPeer().getBound());", level);
        // doLayout is emitted only when the bean class loads and java.awt.Container is among its
        // superclasses, since only containers lay out children.
        if(isInstanceof(beanName, "java.awt.Container"))
        out(out,   "\t\tdoLayout();", level);
        out(out, "}", level);

        for (int j = 0; j < count; j++)
        {
            if(!((Boolean)notUseStatuses.elementAt(j)).booleanValue())
            {
                String type = (String)propertyTypes.elementAt(j);
                PropertyDescriptor descriptor = (PropertyDescriptor)descriptors.elementAt(j);
                Method m = descriptor.getWriteMethod();
                String propName = (String)propertyNames.elementAt(j);

                // JetURLCommand gets no else-if header and writePropertyBody prints nothing for
                // it, so it adds nothing to the chain.
                if (!type.equals("JetURLCommand"))
                    out(out, "else if(propertiesName.contains(\"" + propName + "\"))", level);
                writePropertyBody(out, type, j, descriptor, m, level);
            }
        }
        out(out, "}catch(Exception e){}", level);
        if (!optDesign)
            out(out, "*/", level);
    }

    /**
     * Prints the braced block that copies one template property from peer into the bean through
     * the write method m. The mapping is the same as in outDesigner. Each block must be a single
     * statement, because writePropertiesChanged places it directly after an else-if.
     */
    void writePropertyBody(PrintStream out, String type, int index, PropertyDescriptor descriptor, Method m, int level)throws IOException
    {
        if(type.equals("JetFont"))
        {
            String sizeStr = propertyNames.elementAt(index) + "Size";
            String faceStr = propertyNames.elementAt(index) + "Face";
            String italicStr = propertyNames.elementAt(index) + "Italic";
            String boldStr = propertyNames.elementAt(index) + "Bold";
            out(out, "{String fontName = (String)((Propertiable)peer.getPropertyByName(\""+faceStr+"\")).getObject();", level);
            out(out, "int fontStyle = Font.PLAIN;", level);
            out(out, "if ( ((Boolean)((Propertiable)peer.getPropertyByName(\""+boldStr+"\")).getObject()).booleanValue() )", level);
            out(out, "\tfontStyle |= Font.BOLD;", level);
            out(out, "if ( ((Boolean)((Propertiable)peer.getPropertyByName(\""+italicStr+"\")).getObject()).booleanValue() )", level);
            out(out, "fontStyle |= Font.ITALIC;", level);
            out(out, "int fontSize = ((Integer)((Propertiable)peer.getPropertyByName(\""+sizeStr+"\")).getObject()).intValue();", level);
            out(out, "fontSize = guitools.toolkit.Unit.convertUnitToPixel(fontSize );", level);
            out(out, "Font font = FontSets.getFont(fontName, fontStyle, fontSize);", level);
            out(out, m.getName()+"(font);}", level);
        }
        else if(type.equals("JetColor"))
        {
            out(out, "{Color c = (Color)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(index)+"\")).getObject();", level);
            out(out, m.getName()+"(c);}", level);
        }
        else if(type.equals("JetUnitNumber"))
        {
            out(out, "{int num = ((Integer)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(index)+"\")).getObject()).intValue();", level);
            out(out, "num = guitools.toolkit.Unit.convertUnitToPixel(num);", level);
            out(out, m.getName()+"(num);}", level);
        }
        else if(type.equals("JetBoolean"))
        {
            out(out, "{boolean b = ((Boolean)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(index)+"\")).getObject()).booleanValue();", level);
            out(out, m.getName()+"(b);}", level);
        }
        else if(type.equals("JetNumber"))
        {
            out(out, "{int num = ((Integer)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(index)+"\")).getObject()).intValue();", level);
            out(out, m.getName()+"(num);}", level);
        }
        else if(type.equals("JetEnumeration"))
        {
            out(out, "{int num = ((Integer)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(index)+"\")).getObject()).intValue();", level);
            out(out, m.getName()+"(num);}", level);
        }
        else if(type.equals("JetColumnName"))
        {
            // column values only exist at run time
            out(out, "{}", level);
        }
        else if(type.equals("JetImgProperty"))
        {
                out(out, "{Image i = (Image)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(index)+"\")).getObject();", level);
                out(out,m.getName()+"(i);}",level);
        }
        else if (type.equals("JetString") || type.equals("JetStringList"))
        {
            out(out, "{String s = (String)((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(index)+"\")).getObject();",level);
            out(out,m.getName()+"(s);}",level);
        }
        else if(type.equals("JetCustomerProperty"))
        {
            out(out, "{Object o = "+"((Propertiable)peer.getPropertyByName(\""+propertyNames.elementAt(index)+"\")).getObject();",level);
            out(out, "if(o != null)",level);
            out(out,m.getName()+"(("+getParamType(m,0)+")o);}",level);
        }
    }

    /**
     * Loads objectClassName and walks up the superclass chain comparing fully qualified names, so
     * java.awt.Panel compared with "java.awt.Container" gives true. Interfaces are not checked. A
     * class that cannot be loaded, or any other exception, gives false.
     */
    public static final boolean isInstanceof(String objectClassName, String compareClassName)
    {
        try
        {
                Class c = Class.forName(objectClassName);
                boolean b = false;
                do
                {
                    if( c.getName().equals(compareClassName) )
                        b = true;
                    else
                        c = c.getSuperclass();
                }
                while (!b && c!=null );

                return b;
        }catch(Exception exp){
            return false;
        }
    }

}
