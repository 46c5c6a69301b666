// Stand-in for the report engine's page layout model; the engine is not part of this project.
package jet.lc.impl;

import jet.controls.JetObject;
import jet.lc.LCConfiguration;
import jet.lc.LCContent;
import jet.lc.LCObject;
import jet.lc.LCTitleBar;

public abstract class JetLCObject extends JetObject implements LCObject
{
    private JetObject aidObjects = new JetObject();
    private LCConfiguration configuration;
    private LCContent content;
    private String title;
    private LCTitleBar titleBar;
    private String author;
    private String authorEMail;

    public JetObject getAidObjects()
    {
        return aidObjects;
    }

    public LCConfiguration getConfigration()
    {
        return configuration;
    }

    public LCContent getContent()
    {
        return content;
    }

    public String getTitle()
    {
        return title;
    }

    public LCTitleBar getTitleBarSettings()
    {
        return titleBar;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public void setAuthorEMail(String authorEMail)
    {
        this.authorEMail = authorEMail;
    }
}
