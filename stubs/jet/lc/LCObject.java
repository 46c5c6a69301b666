// Stand-in for the report engine's page layout model; the engine is not part of this project.
package jet.lc;

import jet.controls.JetObject;
import jet.ireport.IReport;

public interface LCObject extends IReport
{
    public JetObject getAidObjects();

    public LCConfiguration getConfigration();

    public LCContent getContent();

    public String getTitle();

    public LCTitleBar getTitleBarSettings();

    public void setAuthor(String author);

    public void setAuthorEMail(String email);
}
