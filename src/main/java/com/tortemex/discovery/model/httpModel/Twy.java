/*
 * Models the reply to the image-text request as a text code and a DataEntity. DataEntity and its
 * two nested entities implement Parcelable, so the whole reply body can be written to a Parcel and
 * rebuilt from one. In each class, the Parcel constructor reads the fields in exactly the order
 * that writeToParcel writes them. The nested entities are written with writeParcelable and read
 * back through their own class loaders and CREATOR fields.
 */
package com.tortemex.discovery.model.httpModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the image-text ("twy") request for an audio: {"code", "data"}; the code is text.
 */
public class Twy {
    private String code;
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * The image-text of one audio with its author. Travels in intents, so it is Parcelable.
     */
    public static class DataEntity implements Parcelable {
        private String id;
        private String isTwy;
        private String isUser;
        private String programId;
        private String programName;
        private String title;
        private TwyInfoEntity twyInfo;
        private UserInfoEntity userInfo;

        /**
         * A no-argument constructor lets code build an entity through the setters. The protected
         * Parcel constructor is used only by CREATOR.
         */
        public DataEntity() {
        }

        /**
         * The six strings are read in the order writeToParcel writes them, and the two nested
         * entities follow. If this order and the write order differ, every later value lands in
         * the wrong field. A null entity written by writeParcelable comes back as null.
         */
        protected DataEntity(Parcel in) {
            id = in.readString();
            isTwy = in.readString();
            isUser = in.readString();
            programId = in.readString();
            programName = in.readString();
            title = in.readString();
            twyInfo = in.readParcelable(TwyInfoEntity.class.getClassLoader());
            userInfo = in.readParcelable(UserInfoEntity.class.getClassLoader());
        }

        /**
         * Android finds this static field by name when it rebuilds a DataEntity from a Parcel.
         * newArray only allocates the array, so every slot starts as null.
         */
        public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
            @Override
            public DataEntity createFromParcel(Parcel in) {
                return new DataEntity(in);
            }

            @Override
            public DataEntity[] newArray(int size) {
                return new DataEntity[size];
            }
        };

        @Override
        public int describeContents() {
            // None of these fields holds a file descriptor, so no special content flag is
            // reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the Parcel constructor: id, isTwy, isUser, programId,
            // programName and title, then twyInfo, then userInfo.
            dest.writeString(id);
            dest.writeString(isTwy);
            dest.writeString(isUser);
            dest.writeString(programId);
            dest.writeString(programName);
            dest.writeString(title);
            // The caller's flags are passed on, so the nested entities are written under the same
            // rules as this entity.
            dest.writeParcelable(twyInfo, flags);
            dest.writeParcelable(userInfo, flags);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsTwy() {
            return isTwy;
        }

        public void setIsTwy(String isTwy) {
            this.isTwy = isTwy;
        }

        public String getIsUser() {
            return isUser;
        }

        public void setIsUser(String isUser) {
            this.isUser = isUser;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public TwyInfoEntity getTwyInfo() {
            return twyInfo;
        }

        public void setTwyInfo(TwyInfoEntity twyInfo) {
            this.twyInfo = twyInfo;
        }

        public UserInfoEntity getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoEntity userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Holds the image-text itself: a title, a description, a detail and an image. Outside this
         * class, an instance is built only through CREATOR, and the class offers only getters.
         */
        public static class TwyInfoEntity implements Parcelable {
            private String twyTitle;
            private String twyDesc;
            private String twyDetail;
            private String twyImg;

            /**
             * Reads the four strings in the order writeToParcel writes them: title, description,
             * detail and image.
             */
            protected TwyInfoEntity(Parcel in) {
                twyTitle = in.readString();
                twyDesc = in.readString();
                twyDetail = in.readString();
                twyImg = in.readString();
            }

            public static final Creator<TwyInfoEntity> CREATOR = new Creator<TwyInfoEntity>() {
                @Override
                public TwyInfoEntity createFromParcel(Parcel in) {
                    return new TwyInfoEntity(in);
                }

                @Override
                public TwyInfoEntity[] newArray(int size) {
                    return new TwyInfoEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order must stay the same as in the Parcel constructor above, or the fields
                // swap values when the entity is rebuilt.
                dest.writeString(twyTitle);
                dest.writeString(twyDesc);
                dest.writeString(twyDetail);
                dest.writeString(twyImg);
            }

            public String getTwyTitle() {
                return twyTitle;
            }

            public String getTwyDesc() {
                return twyDesc;
            }

            public String getTwyDetail() {
                return twyDetail;
            }

            public String getTwyImg() {
                return twyImg;
            }
        }

        /**
         * Holds the author of the image-text: user id, nickname, head image address and
         * introduction. Like TwyInfoEntity, it has only getters and a Parcel constructor.
         */
        public static class UserInfoEntity implements Parcelable {
            private String userId;
            private String nickName;
            private String headImgUrl;
            private String userIntro;

            /**
             * Reads the four strings in the same order as writeToParcel: userId, nickName,
             * headImgUrl, then userIntro.
             */
            protected UserInfoEntity(Parcel in) {
                userId = in.readString();
                nickName = in.readString();
                headImgUrl = in.readString();
                userIntro = in.readString();
            }

            public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
                @Override
                public UserInfoEntity createFromParcel(Parcel in) {
                    return new UserInfoEntity(in);
                }

                @Override
                public UserInfoEntity[] newArray(int size) {
                    return new UserInfoEntity[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order must match the Parcel constructor. Adding a field means adding it at
                // the same place in both methods.
                dest.writeString(userId);
                dest.writeString(nickName);
                dest.writeString(headImgUrl);
                dest.writeString(userIntro);
            }

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getUserIntro() {
                return userIntro;
            }
        }
    }
}
