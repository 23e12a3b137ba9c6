/*
 * A JSON message layer on top of StringSocket. Each object is serialized by a shared Gson into one
 * UTF-8 frame and flushed. Each incoming frame is parsed as a JSON object and mapped to the
 * requested class. Streams are stacked once per direction, JSON over string over framed over the
 * socket stream. The framed and string accessors return the JSON stream, so every level uses the
 * same object, and each message is logged with the identifier given at construction.
 */
package in.zeta.apollo.network.socket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import timber.log.Timber;

import java.io.IOException;
import java.net.Socket;

public class JsonSocket extends StringSocket {
    private static Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private JsonOutputStream jsonOutputStream;
    private JsonInputStream jsonInputStream;
    private String parentConsumerIdentifier;

    public JsonSocket(Socket socket, String parentConsumerIdentifier) {
        super(socket);
        this.parentConsumerIdentifier = parentConsumerIdentifier;
    }

    public JsonInputStream jsonInput() throws IOException {
        if (null == jsonInputStream) {
            // Must call super.stringInput: the overridden stringInput returns jsonInput, so
            // calling it here would recurse without end.
            jsonInputStream = new JsonInputStream(super.stringInput(), parentConsumerIdentifier);
        }
        return jsonInputStream;
    }

    public JsonOutputStream jsonOutput() throws IOException {
        if (null == jsonOutputStream) {
            // Uses super for the same reason as on the input side.
            jsonOutputStream = new JsonOutputStream(super.stringOutput(), parentConsumerIdentifier);
        }
        return jsonOutputStream;
    }

    public void writeObject(Object object) throws IOException {
        jsonOutput().writeObject(object);
        // Flushes so the frame passes through every buffering layer at once, instead of waiting
        // for a later write.
        flushJson();
    }

    private void flushJson() throws IOException {
        jsonOutput().flush();
    }

    public <T> T readObject(Class<T> clazz) throws IOException {
        return jsonInput().readObject(clazz);
    }

    @Override
    public FramedOutputStream framedOutput() throws IOException {
        return jsonOutput();
    }

    @Override
    public FramedInputStream framedInput() throws IOException {
        return jsonInput();
    }

    @Override
    public StringOutputStream stringOutput() throws IOException {
        return jsonOutput();
    }

    @Override
    public StringInputStream stringInput() throws IOException {
        return jsonInput();
    }

    private static class JsonOutputStream extends StringOutputStream {
        private String parentConsumerIdentifier;

        private JsonOutputStream(FramedOutputStream out, String parentConsumerIdentifier) {
            super(out);
            this.parentConsumerIdentifier = parentConsumerIdentifier;
        }

        private void writeObject(Object o) throws IOException {
            String jsonString = gson.toJson(o);
            // The full payload is logged at info for every message written.
            Timber.i("[" + parentConsumerIdentifier + "] Stream Writing JSON:" + jsonString);
            writeString(jsonString);
        }
    }

    private static class JsonInputStream extends StringInputStream {
        private String parentConsumerIdentifier;

        private JsonInputStream(FramedInputStream in, String parentConsumerIdentifier) {
            super(in);
            this.parentConsumerIdentifier = parentConsumerIdentifier;
        }

        private JsonObject readJsonTree() throws IOException {
            String jsonString = readString();
            Timber.i("[" + parentConsumerIdentifier + "] Stream Read JSON:" + jsonString);
            JsonElement element = new JsonParser().parse(jsonString);
            // Throws if the top-level value isn't an object, for example a frame holding an array
            // or a bare number.
            return element.getAsJsonObject();
        }

        private <T> T readObject(Class<T> clazz) throws IOException {
            return gson.fromJson(readJsonTree(), clazz);
        }
    }
}
