/*
 * Static helpers used across the app: they format epoch-millisecond times as text, wrap Gson for
 * JSON encoding and decoding, build the header maps sent with server requests, and translate
 * between fixed code strings and Chinese display labels in both directions. No state is shared,
 * because every method builds its own formatter, Gson instance or map on each call, so calls can
 * come in any order. Code-to-label lookups fall back to a default label for unknown codes, while
 * label-to-code lookups fall back to an empty string.
 */
package com.norronix.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class Util {
    public final static String timeFormat(Context context, long time) {
        // A new SimpleDateFormat per call means a formatter, which is not thread-safe, is never
        // shared between callers. It uses the device's default locale and time zone, and
        // format(Object) treats the boxed long as milliseconds since the epoch.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return formatter.format(time);
    }

    public final static String timeFormat2(Context context, long time) {
        // Same as timeFormat, but with no year and a dot between month and day, giving text of the
        // form MM.dd HH:mm.
        SimpleDateFormat formatter = new SimpleDateFormat("MM.dd HH:mm");
        return formatter.format(time);
    }

    public static String encodeJSON(Object src) throws JsonSyntaxException {
        // Gson serialises the object's fields by reflection, and a fresh instance per call shares
        // no configuration between callers.
        Gson gson = new Gson();
        return gson.toJson(src);
    }

    /**
     * Use this overload for plain classes; the Class argument also fixes the return type, so no
     * cast is needed at the call site.
     */
    public static <T> T decodeJSON(String jsonString, Class<T> cls) throws JsonSyntaxException {
        Gson gson = new Gson();
        T model = gson.fromJson(jsonString, cls);
        return model;
    }

    /**
     * Use this overload for generic targets such as a list of models, where the Type usually comes
     * from a Gson TypeToken, because a Class object cannot carry type arguments.
     */
    public static <T> T decodeJSON(String jsonString, Type typeOfT) throws JsonSyntaxException {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, typeOfT);
    }

    /**
     * 获取访问服务器接口的请求头信息（含用户密钥）；<br>
     */
    public static HashMap<String, String> getHttpHeader() {
        // A new map per call lets callers add request-specific entries without touching other
        // requests. The three user values are read from UserInfoUtil at call time.
        HashMap<String, String> httpHeader = new HashMap<>();
        httpHeader.put("secretKey", UserInfoUtil.getSecretKey());
        httpHeader.put("pid", UserInfoUtil.getPID());
        httpHeader.put("localKey", UserInfoUtil.getlocalKey());
        httpHeader.put("APIKey", "YOUR_API_KEY");
        return httpHeader;
    }

    /**
     * 获取访问服务器接口的请求头信息（仅含APIKey）；<br>
     */
    public static HashMap<String, String> getCodeHttpHeader() {
        // Carries only the APIKey entry, so unlike getHttpHeader it does not depend on anything
        // UserInfoUtil holds.
        HashMap<String, String> httpHeader = new HashMap<>();

        httpHeader.put("APIKey", "YOUR_API_KEY");
        return httpHeader;
    }

    public static String getEducationName(String id) {
        // Unmatched ids keep this default label, so "03" gives 本科 while "11" gives 不限. There is no
        // null check, so a null id throws NullPointerException at the first equals.
        String name = "不限";

        if (id.equals("01")) {
            name = "博士";
        } else if (id.equals("02")) {
            name = "硕士";
        } else if (id.equals("03")) {
            name = "本科";
        } else if (id.equals("04")) {
            name = "大专";
        } else if (id.equals("05")) {
            name = "中专";
        } else if (id.equals("06")) {
            name = "技校";
        } else if (id.equals("07")) {
            name = "高中";
        } else if (id.equals("08")) {
            name = "职高";
        } else if (id.equals("09")) {
            name = "初中";
        } else if (id.equals("10")) {
            name = "小学";
        }
        return name;
    }

    public static String getPolicyType(String id) {
        // Null is checked first and yields this default. Because the default equals the label for
        // "990", an unknown code and "990" give the same result: for example, "060" gives 税收优惠政策
        // and "061" gives 其他就业扶持政策.
        String name = "其他就业扶持政策";

        if (id != null) {
            if (id.equals("010")) {
                name = "公益性岗位补贴";
            } else if (id.equals("020")) {
                name = "社会保险补贴";
            } else if (id.equals("030")) {
                name = "职业介绍补贴";
            } else if (id.equals("040")) {
                name = "职业培训补贴";
            } else if (id.equals("050")) {
                name = "职业技能鉴定补贴";
            } else if (id.equals("060")) {
                name = "税收优惠政策";
            } else if (id.equals("070")) {
                name = "行政事业性收费减免政策";
            } else if (id.equals("080")) {
                name = "小额担保贷款贴息政策";
            } else if (id.equals("990")) {
                name = "其他就业扶持政策";
            }
        }
        return name;
    }

    public static String getServeContent(String id) {
        // Same pattern as getPolicyType: null, unknown codes and "050" all produce 其他服务.
        String name = "其他服务";
        if (id != null) {
            if (id.equals("010")) {
                name = "职业介绍";
            } else if (id.equals("020")) {
                name = "职业指导";
            } else if (id.equals("030")) {
                name = "创业服务";
            } else if (id.equals("040")) {
                name = "职业培训";
            } else if (id.equals("050")) {
                name = "其他服务";
            }
        }
        return name;
    }

    public static String getEmployeeForm(String id) {
        // Null, unknown codes and "990" all give 其它就业形式. Codes are compared whole, so "021" gives
        // 个体经营 while "02" falls to the default.
        String name = "其它就业形式";
        if (id != null) {
            if (id.equals("010")) {
                name = "单位就业";
            } else if (id.equals("020")) {
                name = "自主就业";
            } else if (id.equals("021")) {
                name = "个体经营";
            } else if (id.equals("022")) {
                name = "灵活就业";
            } else if (id.equals("023")) {
                name = "其他自主就业";
            } else if (id.equals("030")) {
                name = "公益性岗位安置";
            } else if (id.equals("990")) {
                name = "其它就业形式";
            }
        }
        return name;
    }

    public static String getDifficultType(String id) {
        // Covers codes "010" to "110" in steps of ten, plus "990". Null, gaps such as "015", and
        // "990" all return 其他.
        String name = "其他";
        if (id != null) {
            if (id.equals("010")) {
                name = "国企下岗失业人员";
            } else if (id.equals("020")) {
                name = "国企关闭破产安置人员";
            } else if (id.equals("030")) {
                name = "集体企业下岗职工";
            } else if (id.equals("040")) {
                name = "享受低保的长期失业人员";
            } else if (id.equals("050")) {
                name = "大龄就业困难人员";
            } else if (id.equals("060")) {
                name = "残疾人";
            } else if (id.equals("070")) {
                name = "零就业家庭成员";
            } else if (id.equals("080")) {
                name = "失地农民";
            } else if (id.equals("090")) {
                name = "农村零转移就业贫困家庭成员";
            } else if (id.equals("100")) {
                name = "毕业一年以上未就业的高校毕业生";
            } else if (id.equals("110")) {
                name = "各级社会福利机构供养的成年孤儿和社会成年孤儿";
            } else if (id.equals("990")) {
                name = "其他";
            }
        }
        return name;
    }

    public static String getAreaCode(String AreaName) {
        // Maps the other way from the lookups above, from city name to six-digit code. It returns
        // an empty string both for null or empty input and for any name not listed, and names must
        // match exactly, including the full parenthesised last entry.
        String id = "";

        if (!TextUtils.isEmpty(AreaName)) {
            if (AreaName.equals("武汉市")) {
                id = "420100";
            } else if (AreaName.equals("黄石市")) {
                id = "420200";
            } else if (AreaName.equals("十堰市")) {
                id = "420300";
            } else if (AreaName.equals("宜昌市")) {
                id = "420500";
            } else if (AreaName.equals("襄阳市")) {
                id = "420600";
            } else if (AreaName.equals("鄂州市")) {
                id = "420700";
            } else if (AreaName.equals("荆门市")) {
                id = "420800";
            } else if (AreaName.equals("孝感市")) {
                id = "420900";
            } else if (AreaName.equals("荆州市")) {
                id = "421000";
            } else if (AreaName.equals("黄冈市")) {
                id = "421100";
            } else if (AreaName.equals("咸宁市")) {
                id = "421200";
            } else if (AreaName.equals("随州市")) {
                id = "421300";
            } else if (AreaName.equals("恩施土家族苗族自治州")) {
                id = "422800";
            } else if (AreaName.equals("省直辖县级行政单位(**)")) {
                id = "429000";
            }
        }
        return id;
    }

    public static String GetEduById(String eduId) {

        // A null id is treated as "90", so it comes out as 其他 instead of failing in parseInt.
        if (eduId == null)
            eduId = "90";

        // Parsing to int ignores leading zeros, so "020" and "20" both give 大学本科. Non-numeric text
        // throws NumberFormatException, which is not caught here.
        int id = Integer.parseInt(eduId);
        String edu = "";

        switch (id) {
            case 10:        // 研究生及以上
                edu = "研究生及以上";
                break;
            case 11:        // 博士研究生
                edu = "博士研究生";
                break;
            case 14:        // 硕士研究生
                edu = "硕士研究生";
                break;
            case 20:        // 大学本科
                edu = "大学本科";
                break;
            case 30:        // 大学专科
                edu = "大学专科";
                break;
            case 40:        // 中专技校
                edu = "中专技校";
                break;
            case 41:        // 中等专科
                edu = "中等专科";
                break;
            case 44:        //职业高中
                edu = "职业高中";
                break;
            case 47:        //技工学校
                edu = "技工学校";
                break;
            case 61:        // 高中
                edu = "高中";
                break;
            case 70:        //初中及以下
                edu = "初中及以下";
                break;
            case 71:        //初级中学
                edu = "初级中学";
                break;
            case 81:        //小学
                edu = "小学";
                break;
            case 90:        //其他
                edu = "其他";
                break;
            // Any unlisted number, for example 50, gets the same 其他 label as case 90.
            default:
                edu = "其他";
                break;
        }

        return edu;
    }

    public static String getCompanyid(String id) {
        // Reverse lookup from organisation-type label to code. Both 不限 and an unknown label return
        // an empty string, and a null label throws NullPointerException at equals.
        String name = "";
        if (id.equals("社会团体")) {
            name = "40";
        } else if (id.equals("机关")) {
            name = "30";
        } else if (id.equals("事业")) {
            name = "20";
        } else if (id.equals("企业")) {
            name = "10";
        } else if (id.equals("个体工商户")) {
            name = "60";
        } else if (id.equals("民办非企业")) {
            name = "50";
        } else if (id.equals("不限")) {
            name = "";
        }

        return name;

    }


    public static String getEducationid(String id) {
        // Inverse of GetEduById: GetEduById("14") gives 硕士研究生, which maps back to "14". Both 研究生以上
        // and 研究生及以上 give "10", and unknown labels give an empty string.
        String name = "";

        if (id.equals("博士研究生")) {
            name = "11";
        } else if (id.equals("硕士研究生")) {
            name = "14";
        } else if (id.equals("大学本科")) {
            name = "20";
        } else if (id.equals("大学专科")) {
            name = "30";
        } else if (id.equals("中专技校")) {
            name = "40";
        } else if (id.equals("中等专科")) {
            name = "41";
        } else if (id.equals("职业高中")) {
            name = "44";
        } else if (id.equals("技工学校")) {
            name = "47";
        } else if (id.equals("高中")) {
            name = "61";
        } else if (id.equals("初中及以下")) {
            name = "70";
        } else if (id.equals("初级中学")) {
            name = "71";
        } else if (id.equals("研究生以上")) {
            name = "10";
        } else if (id.equals("小学")) {
            name = "81";
        } else if (id.equals("其他")) {
            name = "90";
        } else if (id.equals("研究生及以上")) {
            name = "10";
        }

        return name;

    }

    /**
     * 选择工作类型id
     * 01:机械，02:纺织,03:服装,04:建筑,05:服务 08保险 09金融 06机电 07 IT 10化工 11教育 12房地产 13新能源 14农/林/牧/渔  99 other
     */
    public static String getJobTypeid(String id) {
        // Codes follow the table in the Javadoc above. A label matches only in its exact listed
        // form, most of them with the 行业 suffix, and both 不限 and unknown labels give an empty
        // string.
        String name = "";

        if (id.equals("建筑行业")) {
            name = "04";
        } else if (id.equals("房地产行业")) {
            name = "12";
        } else if (id.equals("新能源行业")) {
            name = "13";
        } else if (id.equals("服装行业")) {
            name = "03";
        } else if (id.equals("教育行业")) {
            name = "11";
        } else if (id.equals("机械行业")) {
            name = "01";
        } else if (id.equals("纺织行业")) {
            name = "02";
        } else if (id.equals("农/林/牧/渔业")) {
            name = "14";
        } else if (id.equals("服务行业")) {
            name = "05";
        } else if (id.equals("保险行业")) {
            name = "08";
        } else if (id.equals("IT行业")) {
            name = "07";
        } else if (id.equals("机电行业")) {
            name = "06";
        } else if (id.equals("化工行业")) {
            name = "10";
        } else if (id.equals("金融行业")) {
            name = "09";
        } else if (id.equals("其他")) {
            name = "99";
        } else if (id.equals("不限")) {
            name = "";
        }

        return name;

    }

    public static String getworkExperience(String id) {

        // Codes are not in year order: "08" means 8年以上 and "09" means 5年以上. Codes such as "04" or
        // "05" fall back to 不限.
        String name = "不限";

        if (id.equals("01")) {
            name = "1年以上";
        } else if (id.equals("02")) {
            name = "2年以上";
        } else if (id.equals("03")) {
            name = "3年以上";
        } else if (id.equals("06")) {
            name = "在读学生";
        } else if (id.equals("07")) {
            name = "应届毕业生";
        } else if (id.equals("08")) {
            name = "8年以上";
        } else if (id.equals("09")) {
            name = "5年以上";
        } else if (id.equals("10")) {
            name = "10年以上";
        }

        return name;

    }

    public static String getworkExperienceid(String id) {

        // Inverse of getworkExperience, so getworkExperienceid(getworkExperience("09")) is "09".
        // The default label 不限 maps to an empty string, not back to any code.
        String name = "";

        if (id.equals("1年以上")) {
            name = "01";
        } else if (id.equals("2年以上")) {
            name = "02";
        } else if (id.equals("3年以上")) {
            name = "03";
        } else if (id.equals("在读学生")) {
            name = "06";
        } else if (id.equals("应届毕业生")) {
            name = "07";
        } else if (id.equals("8年以上")) {
            name = "08";
        } else if (id.equals("5年以上")) {
            name = "09";
        } else if (id.equals("10年以上")) {
            name = "10";
        } else if (id.equals("不限")) {
            name = "";
        }

        return name;

    }
}
