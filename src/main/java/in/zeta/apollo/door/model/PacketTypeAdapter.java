/*
 * Gson adapter attached to PacketType through @JsonAdapter. It writes a type as its wire key
 * string and reads a string back through fromKey, so unrecognized keys become UNKNOWN.
 */
package in.zeta.apollo.door.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class PacketTypeAdapter extends TypeAdapter {

    private PacketTypeAdapter() {

    }

    @Override
    public void write(JsonWriter writer, Object o) throws IOException {
        writeType(writer, (Packet.PacketType) o);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return readType(reader);
    }

    public void writeType(JsonWriter writer, Packet.PacketType type) throws IOException {
        writer.value(type.toString());
    }

    /**
     * nextString accepts a string or number token; a JSON null makes it throw.
     */
    public Packet.PacketType readType(JsonReader reader) throws IOException {
        return Packet.PacketType.fromKey(reader.nextString());
    }
}
