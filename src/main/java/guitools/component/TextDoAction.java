/*
 * Plain record of one editing step, INSERT, DELETE or REPLACE, holding its kind, start position,
 * length and text.
 */
package guitools.component;

class TextDoAction {
    public static final int INSERT  = 0;
    public static final int DELETE  = 1;
    public static final int REPLACE = 2;

    int type;
    int position;
    int length;
    String text;
    
    public TextDoAction(int type, int position, int length, String text) {
        this.type     = type;
        this.position = position;
        this.length   = length;
        this.text     = text;
    }
}
