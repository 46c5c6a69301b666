// Stand-in for the report server that the server client publishes to and downloads from; the server is not part of this project.
package jet.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jet.cs.CSUtil;

// Answers the client's commands on this machine's loopback address. It keeps the files uploaded
// and the resources published with them, and lists and hands those back; it lets in the users it
// is given by their password, and checks no permission or version: those are the server's work.
public class ReportServer
{
    private HttpServer server;
    private int uploads;
    private FileLock lock;

    // Files uploaded, by upload key: the path the client names each file by, and its bytes.
    private Map<String, Map<String, byte[]>> uploaded = new Hashtable<String, Map<String, byte[]>>();

    // Resources published, by server path: the properties they were published with.
    private Map<String, Properties> published = new Hashtable<String, Properties>();

    // The files of each published catalog, report or library component, by server path.
    private Map<String, Hashtable> files = new Hashtable<String, Hashtable>();

    // The users let in, by name with their password; with none, every request is let in.
    private Properties users;

    // Starts on the port given, 0 for any free one.
    public ReportServer(int port) throws IOException
    {
        this(port, new Properties());
    }

    public ReportServer(int port, Properties users) throws IOException
    {
        this.users = users;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    // Runs the stand-in on the port given, or on 8888, where the designer's login dialog looks first;
    // as server/bin/JRServer.sh starts it, it holds the lock file named second while it runs.
    public static void main(String[] args) throws IOException
    {
        ReportServer server = new ReportServer(args.length > 0 ? Integer.parseInt(args[0]) : 8888);
        if (args.length > 1)
        {
            new File(args[1]).deleteOnExit();
            server.lock = FileChannel.open(Paths.get(args[1]), StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
        }
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    // The properties of what is published, by server path.
    public Map<String, Properties> getPublished()
    {
        return published;
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        byte[] body = readAll(exchange.getRequestBody());
        if (!users.isEmpty() && !isUser(exchange.getRequestHeaders().getFirst("Authorization")))
        {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"report server\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
            return;
        }
        String upload = exchange.getRequestHeaders().getFirst("DeployUploadCmd");
        byte[] answer;
        if (upload != null)
            answer = upload(upload, body);
        else
        {
            Properties params = CSUtil.parseQuery(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded"))
                params.putAll(CSUtil.parseQuery(new String(body, "UTF-8")));
            answer = command(params);
        }
        exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        OutputStream out = exchange.getResponseBody();
        out.write(answer);
        out.close();
    }

    // "CreateFolder" opens an upload and answers its key twice: the key the resource is imported
    // with, and the key its files are sent with. "ReadFile<key>" sends one file as a zip entry.
    private byte[] upload(String command, byte[] body) throws IOException
    {
        if (command.equals("CreateFolder"))
        {
            String key = String.valueOf(++uploads);
            uploaded.put(key, new Hashtable<String, byte[]>());
            return (key + "\n" + key + "\n").getBytes("UTF-8");
        }
        Map<String, byte[]> kept = uploaded.get(command.substring("ReadFile".length()));
        ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(body));
        for (ZipEntry entry = zip.getNextEntry(); entry != null && kept != null; entry = zip.getNextEntry())
            kept.put(entry.getName(), readAll(zip));
        return new byte[0];
    }

    private byte[] command(Properties params) throws IOException
    {
        String cmd = params.getProperty("jrs.cmd", "");
        if (cmd.equals("jrs.import_resource"))
            return publish(params);
        if (cmd.equals("jrs.get_folder_cats_rpts") || cmd.equals("jrs.get_folder_cats_lcs"))
            return list(params.getProperty("jrs.path"));
        if (cmd.equals("jrs.get_rpt_files_info") || cmd.equals("jrs.get_cat_files_info") || cmd.equals("jrs.get_lc_files_info"))
        {
            Hashtable kept = files.get(params.getProperty("jrs.node_real_path"));
            return serialize(kept == null ? new Hashtable() : kept);
        }
        // Without security, every privilege is granted; the dashboard edition is not licensed.
        if (cmd.equals("jrs.check_privilege"))
            return "true\n".getBytes("UTF-8");
        if (cmd.equals("jrs.is_dashboard_enabled"))
            return "false\n".getBytes("UTF-8");
        // No role, user or group is shown or can be edited, and none is listed.
        if (cmd.equals("jrs.enable_display_permissions") || cmd.equals("jrs.adaptor_edit_permissions"))
            return "false\nfalse\nfalse\n".getBytes("UTF-8");
        if (cmd.equals("jrs.get_refer_roles") || cmd.equals("jrs.get_refer_users") || cmd.equals("jrs.get_refer_groups"))
            return new Vector().toString().getBytes("UTF-8");
        if (cmd.equals("jrs.get_custom_field_names"))
            return serialize(new Vector());
        if (cmd.equals("jrs.get_permission") || cmd.equals("jrs.get_inherit_permission"))
            return serialize(new Hashtable());
        return new byte[0];
    }

    // Keeps the resource under its folder and name; a catalog, report or library component keeps
    // the file of its name that was uploaded with it.
    private byte[] publish(Properties params)
    {
        String folder = params.getProperty("jrs.path", "/");
        String name = params.getProperty("jrs.node_name");
        String path = folder.endsWith("/") ? folder + name : folder + "/" + name;
        published.put(path, params);
        Map<String, byte[]> kept = uploaded.get(params.getProperty("jrs.deploy_key", ""));
        String from = params.getProperty("jrs.deploy_from_file", "");
        String file = from.substring(from.lastIndexOf(params.getProperty("FileSeparator", "/")) + 1);
        if (kept != null && !"3".equals(params.getProperty("jrs.node_type")))
        {
            Hashtable found = new Hashtable();
            for (Map.Entry<String, byte[]> entry : kept.entrySet())
            {
                String upload = entry.getKey().replace('\\', '/');
                if (upload.substring(upload.lastIndexOf('/') + 1).equals(file))
                    found.put(file, entry.getValue());
            }
            files.put(path, found);
        }
        return new byte[0];
    }

    // One line a catalog, report or library component published in the folder: its properties.
    private byte[] list(String folder) throws IOException
    {
        StringBuffer lines = new StringBuffer();
        for (Map.Entry<String, Properties> entry : published.entrySet())
        {
            Properties params = entry.getValue();
            if (!folder(params.getProperty("jrs.path", "/")).equals(folder(folder)) || "3".equals(params.getProperty("jrs.node_type")))
                continue;
            Hashtable node = new Hashtable();
            for (Enumeration names = params.propertyNames(); names.hasMoreElements();)
            {
                String key = (String) names.nextElement();
                if (key.equals("jrs.node_name") || key.equals("jrs.node_type") || key.equals("jrs.path") || key.equals("jrs.node_desc"))
                    node.put(key, params.getProperty(key));
            }
            node.put("jrs.node_real_path", entry.getKey());
            lines.append(CSUtil.makeNoHeadQuery(node)).append('\n');
        }
        return lines.toString().getBytes("UTF-8");
    }

    // Whether the request's basic credentials name a user with that password.
    private boolean isUser(String authorization)
    {
        if (authorization == null || !authorization.startsWith("Basic "))
            return false;
        String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        int colon = pair.indexOf(':');
        return colon > 0 && pair.substring(colon + 1).equals(users.getProperty(pair.substring(0, colon)));
    }

    // A folder path with or without its closing "/" names the same folder.
    private static String folder(String path)
    {
        return path != null && path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private static byte[] serialize(Object value) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        out.close();
        return bytes.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;)
            bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }
}
