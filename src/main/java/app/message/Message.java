/*
 * Message value built through MessageBuilder. The builder collects metadata, priority, title and
 * parts, and build copies the parts into an unmodifiable list, so one builder can produce several
 * independent messages. toBytes hands the whole message to MessageEncoder to produce its byte
 * form.
 */
package app.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.encoding.MessageEncoder;

/**
 * Holds metadata, a list of parts, a priority and a title.
 */
public final class Message {
    /**
     * Built with the builder defaults: null metadata and priority, and no parts.
     */
    private static final Message EMPTY = Message.newBuilder().build();
    private final Metadata metadata;
    private final List parts;
    private final Priority priority;
    private final String title;

    /**
     * Stores the list as given without copying; build is the path that supplies an unmodifiable
     * copy.
     */
    Message(Metadata metadata, List parts, Priority priority, String title) {
        this.metadata = metadata;
        this.parts = parts;
        this.priority = priority;
        this.title = title;
    }

    public static MessageBuilder newBuilder() {
        return new MessageBuilder();
    }
    
    public String getTitle() {
        return title;
    }
    
    public Priority getPriority() {
        return priority;
    }

    public List getParts() {
        return parts;
    }
    
    public Metadata getMetadata() {
        return metadata;
    }
    
    public byte[] toBytes() {
        return MessageEncoder.encode(this);
    }

    public static final class MessageBuilder {
        /**
         * Metadata and priority stay null unless their setters are called, and build does not
         * check them.
         */
        private Metadata metadata = null;
        private List parts = new ArrayList();
        private Priority priority = null;
        private String title = "";

        MessageBuilder() {
        }

        /**
         * Parts keep insertion order, and the list accepts duplicates and null.
         */
        public MessageBuilder addPart(Part part) {
            this.parts.add(part);
            return this;
        }

        public Message build() {
            // This wraps a copy of the builder's list, so parts added to the same builder later
            // do not appear in messages already built.
            return new Message(metadata, Collections.unmodifiableList(new ArrayList(parts)), priority, title);
        }

        public MessageBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public MessageBuilder setMetadata(Metadata metadata) {
            this.metadata = metadata;
            return this;
        }
    }
}
