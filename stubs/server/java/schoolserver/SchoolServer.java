/*
 * Stand-in for the school's REST API and FTP server, which can't be had here. The HTTP side
 * answers the app's api/ paths with the JSON shapes its models read, keeping what the app posts in
 * memory and returning it from the matching list calls; every other GET is a file of the web root.
 * The FTP side (Apache FtpServer) is rooted at that same web root, so an uploaded file is then
 * readable at the URL the app builds. The data starts from seed.json and the files from www/.
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SchoolServer {
    /** The FTP folders the upload tasks change into. */
    static final String[] FOLDERS = {"work", "apics", "attd", "act", "chatmsg", "sow"};
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");

    final Gson gson = new Gson();
    final Path stubs;
    final Path webroot;
    final Map<String, Function<Map<String, String>, Map<String, Object>>> routes = new HashMap<>();
    Map<String, List<Map<String, String>>> tables;
    HttpServer http;
    FtpServer ftp;

    /** stubs is the stubs/server folder: seed.json and www/ are read from it. */
    public SchoolServer(Path stubs) throws IOException {
        this.stubs = stubs;
        this.webroot = Files.createTempDirectory("school-www");
        reset();
        routes();
    }

    /** Puts the data back to the seed and the web root back to www/. */
    public synchronized void reset() throws IOException {
        try (Reader in = Files.newBufferedReader(stubs.resolve("seed.json"))) {
            tables = gson.fromJson(in, new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
        }
        try (Stream<Path> old = Files.walk(webroot)) {
            old.sorted(Collections.reverseOrder()).filter(p -> !p.equals(webroot)).forEach(p -> p.toFile().delete());
        }
        for (String folder : FOLDERS) {
            Files.createDirectories(webroot.resolve(folder));
        }
        Path www = stubs.resolve("www");
        try (Stream<Path> files = Files.walk(www)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = webroot.resolve(www.relativize(f).toString());
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
            }
        }
    }

    public Path webroot() {
        return webroot;
    }

    /** The live rows of one table, as the app's calls left them. */
    public synchronized List<Map<String, String>> all(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public void start(int httpPort, int ftpPort, String ftpUser, String ftpPassword) throws Exception {
        http = HttpServer.create(new InetSocketAddress(httpPort), 50);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setPort(ftpPort);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName(ftpUser);
        user.setPassword(ftpPassword);
        user.setHomeDirectory(webroot.toString());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        ftp = factory.createServer();
        ftp.start();
    }

    public void stop() {
        http.stop(0);
        ftp.stop();
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        String type = "application/json; charset=utf-8";
        Function<Map<String, String>, Map<String, Object>> route = routes.get(path.toLowerCase());
        if (route != null) {
            Map<String, String> params = new HashMap<>();
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            Map<String, Object> reply;
            synchronized (this) {
                reply = route.apply(norm(params));
            }
            body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        } else {
            // The school's servers give back at apis.portal.example/assignment/ what FTP /apics received.
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            if (host.startsWith("apis.portal.example") && path.startsWith("/assignment/")) {
                path = "/apics/" + path.substring("/assignment/".length());
            }
            Path file = webroot.resolve(URLDecoder.decode(path, "UTF-8").substring(1)).normalize();
            if (file.startsWith(webroot) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
                type = "application/octet-stream";
            } else {
                body = "{\"OK\":\"404\",\"status\":\"Not Found\"}".getBytes(StandardCharsets.UTF_8);
                code = 404;
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Keys upper-cased, as the tables hold them; a day in any field named like a date as the API gives it back. */
    static Map<String, String> norm(Map<String, String> params) {
        Map<String, String> row = new LinkedHashMap<>();
        params.forEach((k, v) -> {
            String key = k.toUpperCase().equals("FILENAME") ? "FILE_NAME" : k.toUpperCase();
            row.put(key, key.contains("DATE") ? day(v) : v);
        });
        return row;
    }

    static String day(String value) {
        try {
            return LocalDate.parse(value.split("T")[0], DAY) + "T00:00:00";
        } catch (RuntimeException e) {
            return value;
        }
    }

    static Map<String, Object> reply(String code, String status, String key, Object rows) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("OK", code);
        reply.put("status", status);
        if (key != null) {
            reply.put(key, rows);
        }
        return reply;
    }

    static Map<String, Object> ok(String key, List<Map<String, Object>> rows) {
        return reply("200", "Success", key, rows);
    }

    static Map<String, Object> done() {
        return reply("200", "Success", null, null);
    }

    static Map<String, Object> failed(String key) {
        return reply("401", "Failed", key, Collections.emptyList());
    }

    /** The rows of a table whose fields equal the given values, given as name, value pairs. */
    List<Map<String, String>> rows(String table, String... where) {
        return all(table).stream().filter(r -> {
            for (int i = 0; i < where.length; i += 2) {
                if (!Objects.equals(r.get(where[i]), where[i + 1])) {
                    return false;
                }
            }
            return true;
        }).collect(Collectors.toList());
    }

    /** A row with the fields of the first row of another table whose key matches, beside its own. */
    Map<String, String> with(Map<String, String> row, String table, String key, String tableKey) {
        Map<String, String> joined = new HashMap<>(row);
        rows(table, tableKey, row.get(key)).stream().findFirst().ifPresent(o -> o.forEach(joined::putIfAbsent));
        return joined;
    }

    /** Each row as the app's model names its fields: "name" reads NAME, "name=FIELD" reads FIELD. */
    static List<Map<String, Object>> out(List<Map<String, String>> rows, String... names) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, Object> o = new LinkedHashMap<>();
            for (String n : names) {
                String[] parts = n.split("=");
                o.put(parts[0], r.get(parts.length > 1 ? parts[1] : parts[0].toUpperCase()));
            }
            list.add(o);
        }
        return list;
    }

    /** One row for each distinct class and section of the rows, with the class's id. */
    List<Map<String, Object>> classes(List<Map<String, String>> rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<String> cs : rows.stream().map(r -> List.of(r.get("CLASS_N"), r.get("SECTION_N")))
                .collect(Collectors.toCollection(LinkedHashSet::new))) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("class_n", cs.get(0));
            o.put("class_id", rows("classes", "CLASS_N", cs.get(0)).get(0).get("CLASS_ID"));
            o.put("section_n", cs.get(1));
            list.add(o);
        }
        return list;
    }

    Map<String, Object> insert(String table, Map<String, String> p) {
        all(table).add(p);
        return done();
    }

    void on(String path, Function<Map<String, String>, Map<String, Object>> route) {
        routes.put(path.toLowerCase(), route);
    }

    void routes() {
        String[] staffFields = {"MAX_QUALI", "JOINING_DATE", "STAFF_ID", "IS_CLASS_TEACHER", "CLASS_N", "PRESENT_CONTACT",
                "FNAME", "DOB", "DESIGNATION", "PRESENT_ADD", "MNAME", "PHOTO", "STAFF_NAME", "SECTION"};
        on("/api/Staff/Slogin", p -> {
            List<Map<String, String>> staff = rows("staff", "STAFF_ID", p.get("STAFF_ID"), "PASSWORD", p.get("PASSWORD"));
            return staff.isEmpty() ? failed("stafflogin") : ok("stafflogin", out(staff,
                    "rel7", "STAFF_ID", "IS_CLASS_TEACHER", "CLASS_N", "PRESENT_CONTACT", "STAFF_NAME", "SECTION"));
        });
        on("/api/Staff/Stlogin", p -> {
            List<Map<String, String>> staff = rows("staff", "STAFF_ID", p.get("STAFF_ID"));
            staff.forEach(s -> s.put("PASSWORD", p.get("PASSWORD")));
            return staff.isEmpty() ? failed(null) : done();
        });
        on("/api/Staff/onestaff", p -> {
            List<Map<String, String>> staff = rows("staff", "STAFF_ID", p.get("STAFF_ID"));
            return staff.isEmpty() ? failed("staffdetail") : ok("staffdetail", out(staff, staffFields));
        });
        on("/api/Staff/Allstaff", p -> ok("Allstaffdetail", out(rows("staff"), "STAFF_ID", "STAFF_NAME")));
        on("/api/Appinfo/stfapp", p -> ok("staffconfig", out(rows("config"), "STATUS_A", "CON_F")));

        on("/api/Classsec/totalclass", p -> ok("allclass", out(rows("classes").stream()
                .filter(distinct("CLASS_N")).collect(Collectors.toList()), "class_n")));
        on("/api/Classsec/totalsection", p -> ok("allsection", out(rows("classes", "CLASS_N", p.get("CLASS")), "section")));
        on("/api/msgcomp/allacl", p -> ok("Allclassst", out(rows("classes"), "class_n", "class_id", "section")));
        on("/api/Subjects/Classsubject", p -> ok("subjectmaster", out(rows("subjects"), "sub_name", "class_n")));
        on("/api/Studentdetail/Classstudent", p -> ok("classstu",
                out(rows("students", "CLASS_N", p.get("CLASS"), "SECTION", p.get("SECTION")), "sname", "comp_id", "c_roll_no")));
        on("/api/msgcomp/techname", p -> ok("teachername",
                out(rows("staff", "REL7", "Teacher"), "staff_name", "teacher=STAFF_ID")));
        attendance();
        work();
        messages();
        school();
    }

    /** Attendance marks: one row a student and day. */
    void attendance() {
        on("/api/Stuattendance/stattp", p -> ok("stattendanceparent", out(rows("attendance",
                "AB_DATE", p.get("AB_DATE"), "CLASS_N", p.get("CLASS_N"), "SECTION_N", p.get("SECTION_N")), "COMP_ID", "AB_TYPE")));
        on("/api/Stuattendance/stattdel", p -> {
            all("attendance").removeAll(rows("attendance",
                    "AB_DATE", p.get("AB_DATE"), "CLASS_N", p.get("CLASS_N"), "SECTION_N", p.get("SECTION_N")));
            return done();
        });
        on("/api/Stuattendance/stattin", p -> insert("attendance", p));
        on("/api/Stuattendance/techstatt", p -> ok("TECHATTENDANCE", out(marks(rows("attendance",
                "STAFF_ID", p.get("STAFF_ID"), "AB_DATE", p.get("AB_DATE"))), "sname", "comp_id", "c_roll_no", "AB_TYPE")));
        on("/api/stuattendance/admincl", p -> ok("ADMINCLASS", classes(rows("attendance", "AB_DATE", p.get("AB_DATE")))));
        on("/api/stuattendance/adminatt", p -> {
            List<Map<String, Object>> list = out(marks(rows("attendance", "AB_DATE", p.get("AB_DATE"))),
                    "sname", "class_n", "comp_id", "c_roll_no", "AB_TYPE", "section_n", "class_id");
            list.forEach(o -> o.put("class_id", Integer.valueOf((String) o.get("class_id"))));
            return ok("ADMINATTENDANCE", list);
        });
        on("/api/Attimg/statimgin", p -> insert("classimages", p));
    }

    /** Marks with their students' names and roll numbers, and their class's id. */
    List<Map<String, String>> marks(List<Map<String, String>> marks) {
        return marks.stream().map(m -> with(with(m, "students", "COMP_ID", "COMP_ID"), "classes", "CLASS_N", "CLASS_N"))
                .collect(Collectors.toList());
    }

    /** Class work, homework, assignments and groups, as the teachers post them. */
    void work() {
        on("/api/Classwork/stuclwin", p -> insert("classwork", given(p)));
        on("/api/Classwork/stuclwinfn", p -> insert("classwork", p));
        on("/api/Classwork/techclass", p -> ok("techclasswork", out(rows("classwork", "INT1", p.get("INT1")),
                "SUBJECT_NAME", "file_name=FILE_NAME", "SECTION_N", "DATE2", "CLASS_N", "T1", "H_TITLE", "DATE1")));
        on("/api/Classwork/adclcl", p -> ok("Classwclass", classes(rows("classwork", "DATE1", p.get("DATE1")))));
        on("/api/Classwork/stuclw", p -> ok("stuclasswork", out(rows("classwork",
                "CLASS_N", p.get("CLASS_N"), "SECTION_N", p.get("SECTION_N")), "SUBJECT_NAME", "DATE2", "T1", "FILE_NAME", "DATE1", "H_TITLE")));
        on("/api/Homework/stuhworkin", p -> insert("homework", given(p)));
        on("/api/Homework/stuhworkinfn", p -> insert("homework", p));
        on("/api/Homework/techhome", p -> ok("techhomework", out(rows("homework", "INT1", p.get("INT1")),
                "SUBJECT_NAME", "file_name=FILE_NAME", "SECTION_N", "CLASS_N", "T1", "H_TITLE", "DATE1")));
        on("/api/Homework/adhcl", p -> ok("homeclass", classes(rows("homework", "DATE1", p.get("DATE1")))));
        on("/api/Homework/stuhwork", p -> ok("stuhomework", out(rows("homework",
                "CLASS_N", p.get("CLASS_N"), "SECTION_N", p.get("SECTION_N")), "SUBJECT_NAME", "T1", "FILE_NAME", "DATE1", "H_TITLE")));
        on("/api/Assignment/stuassiginw", p -> insert("assignment", p));
        on("/api/Assignment/stuassigin", p -> insert("assignment", p));
        on("/api/Assignment/techassig", p -> ok("techassignment", out(rows("assignment", "INT1", p.get("INT1")),
                "STRING1", "group_name", "SUBJECT_NAME", "SECTION_N", "DATE2", "CLASS_N", "T1", "H_TITLE", "DATE1")));
        on("/api/Group/gpin", p -> insert("groups", p));
        on("/api/Group/gpinfo", p -> ok("Groupdetail", out(group(p).stream().filter(distinct("GROUP_NAME"))
                .collect(Collectors.toList()), "group_name")));
        on("/api/Group/gpstu", p -> ok("GroupStudentdetail", out(group(p).stream()
                .filter(r -> r.get("GROUP_NAME").equals(p.get("GROUP_NAME")))
                .map(r -> with(r, "students", "COMP_ID", "COMP_ID")).collect(Collectors.toList()), "sname", "comp_id", "c_roll_no")));
        on("/api/Group/gpdel", p -> {
            all("groups").removeAll(group(p).stream()
                    .filter(r -> r.get("GROUP_NAME").equals(p.get("GROUP_NAME"))).collect(Collectors.toList()));
            return done();
        });
    }

    /** The fields posted with a value: the API binds an empty one, such as a text-only post's file name, as null. */
    static Map<String, String> given(Map<String, String> p) {
        p.values().removeIf(String::isEmpty);
        return p;
    }

    /** The group rows of one teacher's class, section and subject. */
    List<Map<String, String>> group(Map<String, String> p) {
        return rows("groups", "CLASS_N", p.get("CLASS_N"), "SECTION_N", p.get("SECTION_N"),
                "SUBJECT_NAME", p.get("SUBJECT_NAME"), "STAFF_ID", p.get("STAFF_ID"));
    }

    /** Students' doubts and their answers, and the messages to class teachers and the principal. */
    void messages() {
        String[] doubt = {"staff_name", "teacher", "class_n", "sname", "COMP_ID", "dates", "section", "id", "animg", "content"};
        on("/api/Msgcomp/techmsg", p -> ok("msgtoteacher", out(doubts(p.get("TEACHER"), false), doubt)));
        on("/api/Msgcomp/techmsgss", p -> ok("msgtoteacherss", out(doubts(p.get("TEACHER"), true),
                "staff_name", "teacher", "ans", "ansimg", "COMP_ID", "dates", "id", "animg", "dates1", "content")));
        on("/api/Msgcomp/stumsgin", p -> {
            List<Map<String, String>> asked = rows("doubts", "ID", p.get("QID"), "TEACHER", p.get("TEACHER"));
            asked.forEach(d -> {
                d.put("ANS", p.get("CONTENT"));
                d.put("ANSIMG", p.get("ANSIMG"));
                d.put("DATES1", p.get("DATES"));
            });
            return asked.isEmpty() ? failed(null) : done();
        });
        on("/api/msgcomp/teccom", p -> ok("techcomplaint", out(rows("complaints", "C_TYPE", p.get("C_TYPE")).stream()
                .map(c -> with(c, "students", "COMP_ID", "COMP_ID")).collect(Collectors.toList()),
                "comments", "SUBJECT_NAME", "sname", "class_n", "COMP_ID", "section", "DATE1")));
    }

    /** One teacher's doubts, answered or not, with the students' and the teacher's names. */
    List<Map<String, String>> doubts(String teacher, boolean answered) {
        return rows("doubts", "TEACHER", teacher).stream().filter(d -> d.containsKey("ANS") == answered)
                .map(d -> with(with(d, "students", "COMP_ID", "COMP_ID"), "staff", "TEACHER", "STAFF_ID"))
                .collect(Collectors.toList());
    }

    /** Notices, remarks, leave, class activities, the calendar, the assembly and the gallery. */
    void school() {
        on("/api/Classnotification/stucnin", p -> insert("notices", p));
        on("/api/Classnotification/techcn", p -> ok("techclassnote", out(rows("notices", "TEACHERID", p.get("TEACHERID")),
                "SECTION_N", "MONTH_ID", "CLASS_N", "CONTENT", "FILE_NAME", "DATE1", "H_TITLE")));
        on("/api/Classnotification/stucn", p -> ok("studenclassnote", out(rows("notices",
                "CLASS_N", p.get("CLASS_N"), "SECTION_N", p.get("SECTION_N")), "teacherid", "MONTH_ID", "CONTENT", "FILE_NAME", "DATE1", "H_TITLE")));
        on("/api/Remark/sturemarkin", p -> insert("remarks", p));
        on("/api/Remark/techremark", p -> ok("techremarks", out(rows("remarks", "STAFF_ID", p.get("STAFF_ID")),
                "SUBJECT_NAME", "SECTION_N", "CLASS_N", "comp_id", "T1", "DATE1")));
        on("/api/Tleave/tleavein", p -> insert("leave", p));
        on("/api/Tleave/tleave", p -> ok("teacherleave", out(rows("leave", "TEACHERID", p.get("TEACHERID")),
                "DATE2", "comment", "REASON", "type", "SUBDATE", "DATE1")));
        on("/api/classact/clatin", p -> insert("classact", p));
        on("/api/classact/clat", p -> ok("classactiv", out(rows("classact", "CLASS_N", p.get("CLASS_N"), "SECTION_N", p.get("SECTION_N")),
                "AIMG4", "AIMG2", "AIMG3", "AIMG1", "ACT_NAME", "DETAIL", "ADATE")));
        on("/api/Activity/clact", p -> ok("classact", out(rows("calendar", "CLASS", p.get("CLASS")), "activity", "remark", "act_date")));
        on("/api/Sow/stowin", p -> insert("sow", p));
        on("/api/assembly/assemblin", p -> insert("assembly", p));
        on("/api/Assembly/assembl", p -> ok("schassembly", out(rows("assembly"), "n_section", "heading", "n_class", "stdname", "content")));
        on("/api/assembly/assemblinp", p -> {
            all("assemblypics").removeAll(rows("assemblypics", "ID", p.get("ID")));
            return insert("assemblypics", p);
        });
        on("/api/Assembly/apics", p -> ok("assemblypic", out(rows("assemblypics"), "photo_late", "photo")));
        on("/api/Gallery/palbum", p -> ok("photoalbum", out(rows("albums"), "ADETAIL", "ALU_ID", "APICS", "ANAME", "ADATE")));
        on("/api/Gallery/pphoto", p -> ok("photogal", out(rows("photos", "ALU_ID", p.get("ALU_ID")), "PIC_ID", "GPICS")));
    }

    static java.util.function.Predicate<Map<String, String>> distinct(String field) {
        java.util.Set<String> seen = new java.util.HashSet<>();
        return r -> seen.add(r.get(field));
    }

    /**
     * Starts the server by itself: HTTP on port 80 and FTP on port 21 (or the ports given as
     * -Dschool.http.port and -Dschool.ftp.port), FTP login as the app's ApiUrl gives it.
     */
    public static void main(String[] args) throws Exception {
        SchoolServer server = new SchoolServer(Paths.get(System.getProperty("school.stubs", "stubs/server")));
        server.start(Integer.getInteger("school.http.port", 80), Integer.getInteger("school.ftp.port", 21),
                "YOUR_FTP_USER", "YOUR_FTP_PASSWORD");
        System.out.println("School server: HTTP on " + Integer.getInteger("school.http.port", 80)
                + ", FTP on " + Integer.getInteger("school.ftp.port", 21) + ", web root " + server.webroot());
    }
}
