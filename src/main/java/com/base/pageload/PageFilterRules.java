/*
 * Keeps one shared set of regular expressions, keyed by SearchUrls prefix, each matching a block
 * of a result page such as a header, navigation bar, related-search list or footer. The
 * constructor fills the map once; getInstance builds it on the first call and returns that same
 * object afterwards. getRules picks a list for a page URL, checking the Baidu ref and easou ad
 * patterns before a general substring search over the keys, and returns null when nothing matches.
 * The lists are returned as stored, so callers share them.
 */
package com.base.pageload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import com.base.constants.SearchUrls;

/**
 * @ClassName: PageFilterRules
 * @Description: 页面过滤规则
 * 
 */
public class PageFilterRules {

    private static PageFilterRules instance = null;

    /**
     * Raw map from a SearchUrls prefix string to an ArrayList<String> of patterns; getRules casts
     * the values back to ArrayList.
     */
    private HashMap rulesByEngine;

    private PageFilterRules() {
        rulesByEngine = new HashMap();
        
        ArrayList<String> rules = null;
        
        //淘宝无线
        rules = new ArrayList<String>();
        // [\s\S]*? matches any characters, newlines included, and as few as possible, so each
        // match stops at the first closing text after its start.
        rules.add("<header id=\"header\">[\\s\\S]*?</header>");
        rules.add("<div class=\"guide-keyword\">[\\s\\S]*?</footer>");
        rulesByEngine.put(SearchUrls.taobaoMunionUrl, rules);
        
        //易搜广告地址
        rules = new ArrayList<String>();
        rules.add("<div class=\"topsearch\">[\\s\\S]*?<div class=\"topnav\"[\\s\\S]*?\"></div>");
        rules.add("<header class=\"header\">[\\s\\S]*?</header>");
        // Runs from the "other-mod-tit" heading through </body>, so everything from that heading
        // to the end of the body is matched.
        rules.add("<dt class=\"other-mod-tit\">[\\s\\S]*?</body>");
        rules.add("<div class=\"similar\">相关搜索[\\s\\S]*?style=\"display:none;\"/>[\\s\\S]*?style=\"display:none;\"/>");
        rules.add("<!-- #result-wrap -->[\\s\\S]*?easou.com</a><br/></div>");
        rulesByEngine.put(SearchUrls.easouAdUrl,rules);
        
        //易搜地址
        rules = new ArrayList<String>();
        // Identical to the easou ad list, so either key yields the same patterns.
        rules.add("<div class=\"topsearch\">[\\s\\S]*?<div class=\"topnav\"[\\s\\S]*?\"></div>");
        rules.add("<header class=\"header\">[\\s\\S]*?</header>");
        rules.add("<dt class=\"other-mod-tit\">[\\s\\S]*?</body>");
        rules.add("<div class=\"similar\">相关搜索[\\s\\S]*?style=\"display:none;\"/>[\\s\\S]*?style=\"display:none;\"/>");
        rules.add("<!-- #result-wrap -->[\\s\\S]*?easou.com</a><br/></div>");
        rulesByEngine.put(SearchUrls.easouSearchUrl, rules);

        //百度
        rules = new ArrayList<String>();
        rules.add("<div id=\"top\"><div id=\"head\"><a id=\"logo\"[\\s\\S]*?></div></div></form></div>");
        rules.add("<noscript><meta http-equiv=\"refresh\"[\\s\\S]*?/></noscript>");
        rules.add("<div class=\"header\" ><a class=\"logolink\" href=[\\s\\S]*?\"百度一下\"/></div></form>");
        rules.add("<div id=\"boxNavigator\" style=\"\">[\\s\\S]*?</div></div></div></div></form></div>");
        rules.add("<div id=\"top\"><div id=\"head\">[\\s\\S]*?</div></div></div></div></form></div>");
        rules.add("<div id=\"relativewords\"><div class=\"relativewords_title\">相关搜索[\\s\\S]*?百度首页</a></div>");
        rules.add("<div id=\"boxNavigator\" style=\"display:none\"><div id=\"boxNav\"[\\s\\S]*?</a></div></div>");
        rules.add("<div class=\"bc relate\">相关搜索[\\s\\S]*?京ICP证030173号</a></div></div>");
        rules.add("<div id=\"footer_wrap\"><form id=[\\s\\S]*?name=\"commonBase\" /></div>");
        rules.add("<form class=\"f2\" action=[\\s\\S]*?</a></div></div>");
        rulesByEngine.put(SearchUrls.baiduSearchUrl, rules);

        //百度
        rules = new ArrayList<String>();
        // The same ten patterns as the list above, stored under the second Baidu prefix so both
        // prefixes get them.
        rules.add("<div id=\"top\"><div id=\"head\"><a id=\"logo\"[\\s\\S]*?></div></div></form></div>");
        rules.add("<noscript><meta http-equiv=\"refresh\"[\\s\\S]*?/></noscript>");
        rules.add("<div class=\"header\" ><a class=\"logolink\" href=[\\s\\S]*?\"百度一下\"/></div></form>");
        rules.add("<div id=\"boxNavigator\" style=\"\">[\\s\\S]*?</div></div></div></div></form></div>");
        rules.add("<div id=\"top\"><div id=\"head\">[\\s\\S]*?</div></div></div></div></form></div>");
        rules.add("<div id=\"relativewords\"><div class=\"relativewords_title\">相关搜索[\\s\\S]*?百度首页</a></div>");
        rules.add("<div id=\"boxNavigator\" style=\"display:none\"><div id=\"boxNav\"[\\s\\S]*?</a></div></div>");
        rules.add("<div class=\"bc relate\">相关搜索[\\s\\S]*?京ICP证030173号</a></div></div>");
        rules.add("<div id=\"footer_wrap\"><form id=[\\s\\S]*?name=\"commonBase\" /></div>");
        rules.add("<form class=\"f2\" action=[\\s\\S]*?</a></div></div>");
        rulesByEngine.put(SearchUrls.baiduSearchUrlAlt, rules);

        // 谷歌香港
        rules = new ArrayList<String>();
        // Here ">?" makes the closing > optional, and [\s\S]* is greedy, so the match runs to the
        // last </style><div id="sdb"></div></div> in the page rather than the first.
        rules.add("<div class=\"mw\"><div id=\"sfcnt\">?[\\s\\S]*</style><div id=\"sdb\"></div></div>");
        // Same start, also greedy, up to the last sdb div, with no </style> required before it.
        rules.add("<div class=\"mw\"><div id=\"sfcnt\">?[\\s\\S]*<div id=\"sdb\"></div></div>");
        // The gb id is unquoted in the pattern, and the greedy match runs to the last
        // </script></div></div>.
        rules.add("<div id=\"mngb\"><div id=gb>?[\\s\\S]*</script></div></div>");
        rules.add("<div class=\"mw\"><div id=\"sfcnt\">[\\s\\S]*?<div id=\"subform_ctrl\"></div></div>");
        rules.add("<div class=\"c ads-container\" id=\"tadsb\" style=[\\s\\S]*?<div class=\"macp\"></div></li></ol></div>");
        rules.add("<div id=\"botstuff\"><div id=\"brs[\\s\\S]*?</p></div></div></div>");
        rules.add("<div><div class=\"foot-shdw\"></div>[\\s\\S]*?</div></div></div>");
        // "height?" makes only the final t optional; the pattern ends with a literal space that
        // the page text must also contain.
        rules.add("<div style=\"height?[\\s\\S]*</span> </div></div> ");
        
        rulesByEngine.put(SearchUrls.googleHkSearchUrl, rules);

        //谷歌
        rules = new ArrayList<String>();
        // The same eight patterns as the Hong Kong list.
        rules.add("<div class=\"mw\"><div id=\"sfcnt\">?[\\s\\S]*</style><div id=\"sdb\"></div></div>");
        rules.add("<div class=\"mw\"><div id=\"sfcnt\">?[\\s\\S]*<div id=\"sdb\"></div></div>");
        rules.add("<div id=\"mngb\"><div id=gb>?[\\s\\S]*</script></div></div>");
        rules.add("<div class=\"mw\"><div id=\"sfcnt\">[\\s\\S]*?<div id=\"subform_ctrl\"></div></div>");
        rules.add("<div class=\"c ads-container\" id=\"tadsb\" style=[\\s\\S]*?<div class=\"macp\"></div></li></ol></div>");
        rules.add("<div id=\"botstuff\"><div id=\"brs[\\s\\S]*?</p></div></div></div>");
        rules.add("<div><div class=\"foot-shdw\"></div>[\\s\\S]*?</div></div></div>");
        rules.add("<div style=\"height?[\\s\\S]*</span> </div></div> ");

        rulesByEngine.put(SearchUrls.googleSearchUrl, rules);
    }

    public static PageFilterRules getInstance(){
        if (instance == null) {
            instance = new PageFilterRules();
        }
        
        return instance;
    }
    
    public ArrayList getRules(String url) {
        ArrayList result = null;
         
        //对百度添加的ref 过滤
        if(SearchUrls.isBaiduRefUrl(url)){
            result = (ArrayList) rulesByEngine.get(SearchUrls.baiduSearchUrl);
        }else if(SearchUrls.isEasouAdUrl(url)){
            //对易搜添加的带有ad的地址过滤
            result = (ArrayList) rulesByEngine.get(SearchUrls.easouAdUrl);
        }else{
            // With no matching key, engineKey is the string "null", which is not a stored key, so
            // get returns null.
            String engineKey = findEngineKey(url); 
            result = (ArrayList) rulesByEngine.get(engineKey);
        }

        return result;
    }
    
    
    /**
     * Returns the first key found anywhere in url, in HashMap iteration order, which is
     * unspecified; a url containing two keys could get either one.
     */
    private String findEngineKey(String url){
        String result = "null";
        
        Set rules = rulesByEngine.keySet();
        Iterator it = rules.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if(url.indexOf(key) >= 0){
                result = key;
                break;
            }
        }
        return result;
    }
    

}
