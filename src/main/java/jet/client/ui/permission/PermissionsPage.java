/*
 * Builds a tabbed editor for the role, user and group permissions of one resource, with one
 * PermissionsPanel per principal kind. Each constructor sets mode flags and calls init, which
 * creates the panels and asks JRClient which kinds are shown and editable and which principals can
 * be referenced. Outside role mode it also loads current or inherited permissions, then adds tabs
 * for the shown kinds and pushes data into the panels through setValues. setValuesDeploy instead
 * loads permissions from a catalog of '$'-separated name=value strings, and getValues writes the
 * panels back in that format.
 */
package jet.client.ui.permission;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import jet.client.api.JRClient;
import jet.cs.CSUtil;

/**
 * パーミション定義ページのためのクラスです。
 */
public class PermissionsPage extends JTabbedPane {

	private Vector[] references = new Vector[3];
	private Hashtable[] permissions=null;
	private boolean[] displayed = new boolean[3];
	private boolean[] editable = new boolean[3];
	private Frame frame;

	private String resourceUri;

	private String inheritedPermissions;
	
	private boolean useReferGroups;
	/**
	 * Stays -1 unless the int constructor sets it; init passes 0 instead whenever useReferGroups
	 * is false.
	 */
	private int referGroups = -1;
	/**
	 * Set only by the role-mode constructor; it makes init and setAddDalog skip all permission
	 * lookups and use an array of three nulls.
	 */
	private boolean forRoles;
	boolean referUsers;

    private boolean userMode = false;
    private boolean withValues = false;
    private boolean wide = false;

	/**
	 * 選択された資源のURIとその上位フォルダパーミションにおけるリポジトリ内部URIを与えて
	 * パーミション定義ページを生成します。
	 * @param parentFrame
	 * @param resourceUri
	 * @param depUri
	 * @param jrp
	 * @param userMode
	 * @param withValues
	 */
	public PermissionsPage
    (
        Frame parentFrame,
        String resourceUri,
        String depUri,
        boolean jrp,
        boolean userMode,
        boolean withValues
    ) {
        frame = parentFrame;
        this.resourceUri = resourceUri;
        inheritedPermissions = depUri;

        referUsers = jrp;
        this.userMode = userMode;
        this.withValues = withValues;

        init();

    }

    /**
     * Instantiates a new permissions page.
     * 
     * @param parentFrame the parent frame
     * @param resourceUri the resource uri
     * @param depUri the dep uri
     * @param jrp the jrp
     * @param groups the groups
     * @param withValues the with values
     */
    public PermissionsPage
    (
        Frame parentFrame,
        String resourceUri,
        String depUri,
        boolean jrp,
        int groups,
        boolean withValues
    ) {
        frame = parentFrame;
        this.resourceUri = resourceUri;
        inheritedPermissions = depUri;
        referUsers = jrp;
        referGroups = groups;
        useReferGroups = true;
        this.withValues = withValues;

        init();

    }

    /**
     * Instantiates a new permissions page.
     * 
     * @param parent the parent
     * @param svrUri the svr uri
     * @param shown the shown
     * @param editable the editable
     */
    public PermissionsPage(Frame parent, String svrUri,
		boolean shown, boolean editable) {
    	// Role mode: userMode is fixed to true, and the editable argument feeds the panels' wide
    	// flag, not the editable array, which init fills from JRClient.
    	referUsers = shown;
    	forRoles = true;
		frame = parent;
		resourceUri = svrUri;
		userMode = true;
		this.wide = editable;
		init();

	}

	public void setValuesDeploy(Hashtable catalog, boolean jrp){
		this.referUsers = jrp;
		this.permissions = new Hashtable[3];

		if(catalog == null){
			catalog = new Hashtable();
		}
		// Unless the define_permission entry reads as true, the three slots stay null and
		// setValues hands null tables to every panel.
		boolean defined = CSUtil.getBoolean((String) catalog.get("jrs.define_permission"), false);
		if(defined){
			permissions[USER] = parsePermissions((String) catalog.get("jrs.user_permission"));
			permissions[ROLE] = parsePermissions((String) catalog.get("jrs.role_permission"));
			permissions[GROUP] = parsePermissions((String) catalog.get("jrs.group_permission"));
		}
		setValues();
	}

	
	/**
	 * Index the references, permissions, displayed and editable arrays; init fills references in
	 * this order (roles, users, groups) and reads the JRClient arrays with the same indexes.
	 */
	private static int ROLE = 0;
	private static int USER = 1;
	private static int GROUP = 2;

	public PermissionsPanel ppUsers = null;
	public PermissionsPanel ppGroups = null;
	public PermissionsPanel ppRoles = null;
	
	private void init() {
        // The last argument is 0 for ppUsers, 1 for ppGroups and 2 for ppRoles, which differs from
        // the ROLE/USER/GROUP index order.
        ppUsers 
            = new PermissionsPanel(frame,userMode,withValues,wide,0);
		ppGroups
            = new PermissionsPanel(frame,userMode,withValues,wide,1);
		ppRoles
            = new PermissionsPanel(frame,userMode,withValues,wide,2);
		try {
			String userId = JRClient.getUser();
			displayed = JRClient.getEnableDisplayPermissions(frame,resourceUri);
			editable = JRClient.getActionEditPermissions(frame,resourceUri);
			// referUsers chooses current permissions over inherited ones, and useReferGroups
			// decides whether referGroups or 0 is passed; in role mode or with no inherited URI,
			// three empty slots are used.
			if(!forRoles && inheritedPermissions != null) {
				if(referUsers) {
					if(useReferGroups) {
						permissions = JRClient.getPermissions(frame,resourceUri,inheritedPermissions,referGroups);
					}else{
						permissions = JRClient.getPermissions(frame,resourceUri,inheritedPermissions,0);
					}
				}else{
					if(useReferGroups){
						permissions = JRClient.getInheritedPermissions(frame,resourceUri,inheritedPermissions,referGroups);
					}else{
						permissions = JRClient.getInheritedPermissions(frame,resourceUri,inheritedPermissions,0);
					}
				}
			}else{
				permissions = new Hashtable[3];
			}
			references[0] = JRClient.getReferRoles(frame,resourceUri, userId);
			references[1] = JRClient.getReferUsers(frame,resourceUri, userId);
			references[2] = JRClient.getReferGroups(frame,resourceUri, userId);
		} catch (Exception e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(frame,e,"Error",JOptionPane.ERROR_MESSAGE);
		}
		// getWidth and getHeight are overridden below, so this sizes the pane to 435x330 in user
		// mode and 405x260 otherwise.
		this.setBounds(0,0,this.getWidth(),this.getHeight());
		// If the try block failed before displayed was set, no tabs are added.
		if(displayed[ROLE])
			addTab("Role",ppRoles);
		if(displayed[USER])
			addTab("User",ppUsers);
		if(displayed[GROUP])
			addTab("Group",ppGroups);
		setValues();
	}


	/**
	 * If permissions is null, for example when the lookup in init threw before assigning it, all
	 * panels are cleared and disabled; otherwise each panel gets its slot and reference list, and
	 * enabling follows referUsers combined with the editable flags. Each call ends in setAddDalog,
	 * which re-queries inherited permissions outside role mode.
	 */
	public void setValues() {
		if (permissions!= null){
			if(ppRoles!=null)
				ppRoles.setValues(permissions[ROLE],references[ROLE],referUsers);
			if(ppUsers!=null)
				ppUsers.setValues(permissions[USER],references[USER],referUsers);
			if(ppGroups!=null)
				ppGroups.setValues(permissions[GROUP],references[GROUP],referUsers);
            setEnabled(referUsers);
		}else{
            setEnabled(false);
			ppUsers.setValues(null,null,referUsers);
			ppRoles.setValues(null,null,referUsers);
			ppGroups.setValues(null,null,referUsers);
		}
		setAddDalog();
	}
	
	/**
	 * Skips null values; name and value are escaped with CSUtil.replWithEsc and every entry ends
	 * with '$'.
	 */
	private void appendEntry(String name,String value,StringBuffer sb)
	{
		if(value==null) {
			return;
		}
		sb.append(CSUtil.replWithEsc(name));
		sb.append("=");
		sb.append(CSUtil.replWithEsc(value));
		sb.append("$");
	}	

	/**
	 * Keeps only String keys with non-empty String values and strips the final '$'; e.g.
	 * {u1=11000000, g=""} gives "u1=11000000". Entry order follows Hashtable enumeration, and an
	 * empty table gives an empty string.
	 */
	private String toPermissionString(Hashtable permTable){
		StringBuffer sb = new StringBuffer();
		Enumeration enm = permTable.keys();
		Object obj;
		String name;
		String value;
		while(enm.hasMoreElements()){
			obj = enm.nextElement();
			if(obj instanceof String){
				name = (String)obj;
				obj = permTable.get(name);
				if(obj != null && obj instanceof String){
					value = (String)obj;
					if(!(value == null || value.length()<=0)){
						appendEntry(name,value, sb);
					}
				}
			}
		}
		String rtnStr = sb.toString();
		if(rtnStr.endsWith("$"))
			rtnStr = rtnStr.substring(0, rtnStr.length()-1);
		return rtnStr;
	}

	/**
	 * Splits on '$' and keeps tokens whose '=' comes after the first character, trimming key and
	 * value; e.g. "a=1$=x$b$c=" yields {a=1, c=""}. Null or blank input yields an empty
	 * Properties.
	 */
	private Hashtable parsePermissions(String permString) {
		Hashtable permission = new Properties();
		if(permString == null)
			return permission;
		if(permString.trim().length()<=0)
			return permission;
		StringTokenizer tk = new StringTokenizer(permString,"$", false);

                        int idx;
                        String key;
                        String value;
                        String elemId;
			while(tk.hasMoreTokens()) {
                                elemId = tk.nextToken();
				idx = elemId.indexOf('=');
                                if(idx >= 0){
                                    try{
                                        if(idx > 0){
                                            key = elemId.substring(0, idx).trim();//parameter name
                                            if(idx>elemId.length()-1)
                                                value = null;
                                            else
                                                value = elemId.substring(idx+1).trim();
                                            if(value != null)
 			                     permission.put(key,value);
                                        }
                                    }catch(Throwable err){
                                        JDebug.WARNING(err);
                                    }
                                }
			}
		return permission;
	}

	/**
	 * パーミション設定を１セットずつ出力パラメータに追加します。
	 * @param outp
	 */
	public void getValues(Hashtable outp){
		// pperm has its own order (0 users, 1 roles, 2 groups), not the ROLE/USER/GROUP constants;
		// the keys written below follow that order.
		Hashtable[] pperm = new Hashtable[3];
		pperm[1] = ppRoles.getValues();
		pperm[0] = ppUsers.getValues();
		pperm[2] = ppGroups.getValues();
		toPermissionString(pperm[0]);
		outp.put("jrs.user_permission",toPermissionString(pperm[0]));
		outp.put("jrs.role_permission",toPermissionString(pperm[1]));
		outp.put("jrs.group_permission",toPermissionString(pperm[2]));

	}

	public int getWidth() {
		if(userMode)
			return 435;
		else
			return 405;
	}

	public int getHeight() {
		if(userMode)
			return 330;
		else
			return 260;
	}
	

	/**
	 * 編集可能性に応じて各パネルの活性化非活性化を決定します。
	 */
	public void setEnabled(boolean arg) {
		// The non-short-circuit & enables a panel only when both its editable flag and arg are
		// true.
		ppRoles.setEnabled(editable[ROLE]&arg);
		ppUsers.setEnabled(editable[USER]&arg);
		ppGroups.setEnabled(editable[GROUP]&arg);
	}

	/**
	 * Gives each panel its inherited permissions, always requested with 0 as the last argument
	 * regardless of referGroups, plus its display and edit flags; a failure is logged and shown in
	 * an error dialog.
	 */
	public void setAddDalog() {
		try{
			Hashtable[] pInherPerm = null;
			if(!forRoles && inheritedPermissions != null) {
				pInherPerm = JRClient.getInheritedPermissions(frame,resourceUri,inheritedPermissions,0);
			}else{
				pInherPerm = new Hashtable[3];
			}
			ppRoles.setAddDalog(pInherPerm[ROLE],displayed[ROLE],editable[ROLE]);
			ppUsers.setAddDalog(pInherPerm[USER],displayed[USER],editable[USER]);
			ppGroups.setAddDalog(pInherPerm[GROUP],displayed[GROUP],editable[GROUP]);
		}catch (Exception ex){
			JDebug.WARNING(ex);
			JOptionPane.showMessageDialog(frame,ex,"Error",JOptionPane.ERROR_MESSAGE);
		}
	}
}
