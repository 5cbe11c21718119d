/*
 * Checks MongoOperation against an in-memory MongoDB server started once for the whole class, with
 * the mongodb.uri system property set to that server's address. A separate client opens
 * collections People and Name to seed and inspect data directly. Both collections are dropped
 * before each test so that counts stay exact. The tests also pin down the expected behaviour:
 * delete matches by ID, read prints documents and returns true, and update works on collection
 * Name.
 */
package ec.edu.espe.datamanager.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.MongoClient;
import com.mongodb.ServerAddress;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import ec.edu.espe.datamanager.controller.Persistance;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs each job of MongoOperation against an in-memory server and checks the database.
 */
public class MongoOperationTest {

    private static MongoServer server;
    private static MongoClient client;
    private static DBCollection people;
    private static DBCollection names;
    /**
     * JUnit builds a new test instance per method, so each test gets a fresh MongoOperation, but
     * getCollections is static and reads class-level state.
     */
    private final MongoOperation mongo = new MongoOperation();

    @BeforeClass
    public static void startServer() {
        server = new MongoServer(new MemoryBackend());
        InetSocketAddress address = server.bind();
        System.setProperty("mongodb.uri", "mongodb://localhost:" + address.getPort() + "/PrototypeVirtualID");
        client = new MongoClient(new ServerAddress(address));
        DB db = client.getDB("PrototypeVirtualID");
        people = db.getCollection("People");
        names = db.getCollection("Name");
    }

    @AfterClass
    public static void stopServer() {
        client.close();
        server.shutdownNow();
    }

    @Before
    public void clear() {
        // Without these drops, documents from earlier tests would break exact checks such as the
        // count of 1 after delete.
        people.drop();
        names.drop();
    }

    private static BasicDBObject doc(String id, String name) {
        return new BasicDBObject("ID", id).append("Name", name);
    }

    @Test
    public void connectionSelectsCollectionOnServer() {
        people.insert(doc("1", "Ana"));
        mongo.DatabaseConection("People");
        assertEquals(1, MongoOperation.getCollections().count());
    }

    @Test
    public void createInsertsDocument() {
        mongo.DatabaseConection("People");
        mongo.create(doc("1", "Ana"));
        assertEquals("Ana", people.findOne(new BasicDBObject("ID", "1")).get("Name"));
    }

    @Test
    public void readPrintsEveryDocument() {
        people.insert(doc("1", "Ana"), doc("2", "Luis"));
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Read writes to System.out, so output is captured here and the original stream is
        // restored in finally even if the assertion throws.
        System.setOut(new PrintStream(out));
        try {
            mongo.DatabaseConection("People");
            // The cast checks that MongoOperation can be used as a Persistance and that read
            // returns true.
            assertTrue(((Persistance) mongo).read());
        } finally {
            System.setOut(original);
        }
        assertTrue(out.toString().contains("\"Ana\"") && out.toString().contains("\"Luis\""));
    }

    @Test
    public void deleteRemovesEveryDocumentWithThatIdOnly() {
        // Two documents share ID 1, so delete must remove every match, not just the first, leaving
        // one of three.
        people.insert(doc("1", "Ana"), doc("1", "Eva"), doc("2", "Luis"));
        mongo.DatabaseConection("People");
        mongo.delete("1");
        assertEquals(1, people.count());
        assertEquals("2", people.findOne().get("ID"));
    }

    @Test
    public void updateSetsFieldOnlyWhereItEqualsOldDataInCollectionName() {
        names.insert(doc("1", "Ana"), doc("2", "Luis"));
        // People is selected on purpose; the document with Name Ana in collection Name is still
        // expected to change and Luis to stay as is.
        mongo.DatabaseConection("People");
        mongo.update("Name", "Ana", "Maria");
        assertEquals("Maria", names.findOne(new BasicDBObject("ID", "1")).get("Name"));
        assertEquals("Luis", names.findOne(new BasicDBObject("ID", "2")).get("Name"));
        // After update, the shared collection is expected to be unusable, so count throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> MongoOperation.getCollections().count());
    }
}
