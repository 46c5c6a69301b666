// Stand-in for the report engine's fax cover page; the engine is not part of this project.
package jet.bean;

public class JRCoverInfo
{
    private String from, to, company, phone, date, re, comments;
    private boolean urgent, review, comment, reply;

    public JRCoverInfo(String from, String to, String company, String phone, String date, String re, String comments,
            boolean urgent, boolean review, boolean comment, boolean reply)
    {
        this.from = from;
        this.to = to;
        this.company = company;
        this.phone = phone;
        this.date = date;
        this.re = re;
        this.comments = comments;
        this.urgent = urgent;
        this.review = review;
        this.comment = comment;
        this.reply = reply;
    }
}
