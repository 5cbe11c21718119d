import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for a MongoDB server: mongo-java-server's in-memory backend on localhost:27017,
 * running until stopped. Data is lost when it stops.
 */
public class MongoStandIn {

    public static void main(String[] args) throws InterruptedException {
        new MongoServer(new MemoryBackend()).bind("localhost", 27017);
        System.out.println("MongoDB stand-in listening on localhost:27017");
        Thread.currentThread().join();
    }
}
